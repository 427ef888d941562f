/*
 * Runs the level's per-tick logic and routes drawing and touches to the board and the side panel.
 * Buttons and purchase callbacks only raise static flags, and update acts on them in a fixed order
 * after settling the board and sliding the panel in. A requested hint restarts the level, then
 * replays the MapPointer's tiles, placing each one and taking its ball from the panel. initialize
 * must run before draw, onTouch or update, since those use the board and panel it creates.
 */
package com.syrovia.ykjxpz.gameplay;

import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.syrovia.game.Activity_YKJXPZ;
import com.syrovia.ykjxpz.game.block.Block;
import com.syrovia.ykjxpz.game.block.BlockPos;
import com.syrovia.ykjxpz.game.block.GameMap;
import com.syrovia.ykjxpz.game.path.MapPointer;

// GameController - the main game controller, contains the game loop and
// delegates to ControlPanel (UI panel) and GameMap (game board/viewport).
public final class GameController {

    private GameMap board = null;
    public static boolean restartPending = false, undoPending = false, refreshPending = false;
    public static boolean idleExpired = false, idleSaved = false, idleTimerDisabled = false;
    private ControlPanel panel = null;
    /**
     * Undo uses left; a successful purchase overwrites it with 5, 12 or 20.
     */
    public static int undoCount = 3;
    /**
     * Only the first initialize sets it, so the five-second check in update counts from the first
     * start.
     */
    private long startTime = 0L;
    public static MapPointer hint = null;
    private long lastCheckTime;
    public static boolean hintActive = false, hintRequested = false;
    /**
     * Time of the last hint step; 0 lets the first step run at once.
     */
    public long hintTime = 0L;

    
    public static void onPause()
    {
    }

    public static void showHint()
    {
        Activity_YKJXPZ.postAction(9);
    }
    public static void quitToMenu()
    {
        Activity_YKJXPZ.postAction(4);
    }
    
    public static void requestHint()
    {
        hintRequested = true;
    }

    public final void initialize()
    {
        panel = new ControlPanel(this);
        board = new GameMap(this);
        if(startTime == 0L)
            startTime = System.currentTimeMillis();
    }

    public final void draw(Canvas c)
    {
        if(!Activity_YKJXPZ.isPanelShowing())
        {
            board.drawFrame(c);
            panel.draw(c);
            GameMap.drawBonus(c);
            if(hintActive)
                hint.draw(c);
        }
    }

    public final boolean onTouch(MotionEvent event)
    {
        // While a hint replays, touches are left unhandled. Otherwise the panel gets the first
        // chance and the board takes what the panel declines.
        if(hintActive)
            return false;
        else
        {
            if(!panel.onTouch(event))
                board.onTouch(event);
            return true;
        }
    }

	public final void update()
    {
        board.settleTurn();
        ControlPanel.slidePanel();
        if(restartPending)
        {
            resetLevel();
            restartPending = false;
        }
        if(undoPending)
        {
        	// size is the board history length before the undo. Panel moves are popped while the
        	// panel count + 1 >= size: with size 3 and three logged moves, two are popped and one
        	// remains.
        	int size = board.history.size();
            if(board.undoMove())
            {
            	while( panel.moveHistory.size()+1 >= size){
            		if(!panel.undoLastMove()){
            			break;
            		}
            	}
            }
            undoPending = false;
        }
        if(refreshPending)
        {
        	GameMap.viewport.reset();
        	board.restartMap();
            panel.refresh();
            refreshPending = false;
        }
        if(hintRequested)
        {
            hint = new MapPointer();
            hintActive = true;
            resetLevel();
            hintRequested = false;
        }
        if(hintActive)
        {
            long now = System.currentTimeMillis();
            // A step needs two seconds since the last one and an idle board. One step shows the
            // hand over the tile's panel slot; the next places the tile and removes its ball, so
            // each tile takes two steps.
            if(now - hintTime >= 2000L)
                if(!hint.isFinished())
                {
                    Block tile = hint.getCurrent();
                    if(board.isIdle())
                    {
                        if(!hint.showHand)
                        {
                            hint.showHand = true;
                            hint.pointing = false;
                            BlockPos dst = panel.positionForTile(tile);
                            hint.handOffset = dst;
                        } else
                        {
                            hint.pointing = true;
                            hint.showHand = false;
                            hint.advance();
                            board.addBall(tile);
                            panel.decrementBall(tile.getType());
                        }
                        hintTime = now;
                    }
                } else
                if(board.isIdle())
                {
                    hintActive = false;
                    hint = null;
                    hintTime = 0L;
                    board.loadMap();
                    panel.reset();
                }
        }
        if(!idleTimerDisabled)
        {
            lastCheckTime = System.currentTimeMillis();
            // Once five seconds have passed since startTime, this repeats on every update until
            // idleTimerDisabled is set, each time writing the "play" flag and posting action 88.
            if(lastCheckTime - startTime > 5000L)
            {
            	idleExpired = true;
            	idleSaved = true;
            	SharedPreferences save = Activity_YKJXPZ.activity.getSharedPreferences("play", 0);
            	SharedPreferences.Editor editor = save.edit();
                editor.putBoolean("play", true);
                editor.commit();
                Activity_YKJXPZ.postAction(88);
            }
        }
	}

    public final ControlPanel getPanel()
    {
        return panel;
    }

    public final GameMap getBoard()
    {
        return board;
    }

    public final void resetLevel()
    {
        board.restartMap();
        // Besides the counts, this also clears the panel's move log and press state.
        panel.resetState();
    }
}
