/*
 * Replays each stored hint path on every level map of the three packs and checks the board ends
 * empty with no balls left on the panel, then checks each tutorial map is cleared by its one ball.
 * load, blocks, engine and canvas come from GameTestBase.
 */
package com.syrovia.ykjxpz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syrovia.ykjxpz.game.block.Block;
import com.syrovia.ykjxpz.game.block.GameMap;
import com.syrovia.ykjxpz.game.data.LevelData;
import com.syrovia.ykjxpz.game.path.MapPointer;

import org.junit.Test;

/** The level, hint path and tutorial maps in assets, played through GameMap's rules. */
public class GameDataTest extends GameTestBase {

	/** Turns resolve in settleTurn; vanish animations finish only as the board is drawn. */
	private void settle(GameMap board) {
		// A fixed fifty rounds, not a wait for a settled state.
		for (int i = 0; i < 50; i++) {
			board.settleTurn();
			board.drawFrame(canvas);
		}
	}

	@Test
	public void everyHintPathClearsItsLevelWithTheLevelsBalls() {
		for (int pack = 0; pack < 3; pack++) {
			// Packs 1 and 2 have twenty levels and pack 3 ten, fifty maps in all.
			for (int level = 1; level <= (pack == 2 ? 10 : 20); level++) {
				GameMap board = load(pack, level);
				String name = "pack" + (pack + 1) + "/map_" + level;
				assertFalse(name, blocks().isEmpty());
				// as GameController's hint places each ball
				for (MapPointer hint = new MapPointer(); !hint.isFinished(); ) {
					Block tile = hint.getCurrent();
					hint.advance();
					board.addBall(tile);
					// The panel count drops for each placed ball, so hasBalls ends false only when
					// the path used up the level's balls.
					engine.getPanel().decrementBall(tile.getType());
					settle(board);
				}
				assertEquals(name, 0, blocks().size());
				assertFalse(name, engine.getPanel().hasBalls());
			}
		}
	}

	@Test
	public void eachTutorialBallClearsItsMap() {
		for (int j = 0; j < LevelData.thresholds.length; j++) {
			// These statics pick tutorial map j before load.
			GameMap.bonusMode = true;
			GameMap.level = j;
			GameMap board = load(0, 1);
			assertTrue(blocks().size() > 1);
			board.spawnBall(5, 5, LevelData.order[j]);
			settle(board);
			assertEquals("map_" + (LevelData.order[j] + 1) + "_t", 0, blocks().size());
		}
	}
}
