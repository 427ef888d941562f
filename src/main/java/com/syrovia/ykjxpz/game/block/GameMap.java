/*
 * Runs one board of a 12 x 12 ball-matching puzzle: it loads a level's blocks from an asset file,
 * turns taps into placed balls, resolves chain reactions and draws the scene into an 800 x 480
 * frame scaled by a zoom and pan viewport. A placement goes from onTouch or spawnBall to addBall,
 * which snapshots the board into history for undoMove and queues the ball in pendingBlocks.
 * settleTurn, called repeatedly, first scrolls the board in, then scans queued blocks by type for
 * lines, 2 x 2 squares or explosions. Vanishing blocks push their neighbours outward, and the
 * moved blocks are queued for a later pass. Touches are ignored until the scroll-in ends and the
 * queue is empty, and settleTurn posts an action when the board is cleared or the balls run out.
 */
package com.syrovia.ykjxpz.game.block;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.view.MotionEvent;

import com.syrovia.game.Activity_YKJXPZ;
import com.syrovia.game.GameView;
import com.syrovia.ykjxpz.base.anim.Frame;
import com.syrovia.ykjxpz.base.anim.FrameAnimation;
import com.syrovia.ykjxpz.game.data.LevelData;
import com.syrovia.ykjxpz.game.save.SaveData;
import com.syrovia.ykjxpz.game.tutorial.TutorialScreen;
import com.syrovia.ykjxpz.game.view.LevelSelectView;
import com.syrovia.ykjxpz.gameplay.GameController;
import com.syrovia.ykjxpz.gameplay.ZoomPanHandler;

import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

public final class GameMap {
    /**
     * Y of the board image's top edge; settleTurn moves it with scrollY during the scroll-in and
     * pins it at 2 afterwards, and cell pixel positions are derived from it.
     */
    public static int boardTop = 2;
    /**
     * Hit area for touches in content coordinates: 396 px square, which is 12 cells of 33 px each
     * way, starting at x 123. It is built once from the initial boardTop, so it does not follow
     * the scroll-in.
     */
    public static final Rect boardRect = new Rect(123, boardTop + 4, 519, boardTop + 400);
    /**
     * True while the board scrolls in; touches are ignored and the bonus layer is not drawn until
     * settleTurn clears it.
     */
    public static boolean animating = true;
    public static TutorialScreen bonusLayer = null;
    public static boolean bonusMode = false;
    public static int level = 0;
    public static int packIndex = 0;
    // Cell index offsets of the eight neighbours on the 12-column board
    private static final int[] neighborOffsets = {-1, -13, -12, -11, 1, 13, 12, 11};
    /**
     * Runs from -480 up to 0 in steps of 10 during the scroll-in.
     */
    public static int scrollY = 0;
    public static ZoomPanHandler viewport = null;
    private Bitmap background = null;
    private Bitmap boardBitmap = null;
    private boolean ballsSettled = true;
    private BlockList grid = null;
    /**
     * The loaded layout at index 0, then one snapshot per addBall call; here each BlockPos holds
     * pixel x and y in col and row, not cell numbers.
     */
    public ArrayList<ArrayList<BlockPos>> history = null;
    public Bitmap frameBitmap;
    public Canvas frameCanvas;
    private GameController gameHost = null;
    /**
     * Cell under the press (index 0) and under the release (index 1) of the current touch on the
     * board.
     */
    private BlockPos[] touchCells = new BlockPos[2];
    private FrameAnimation dropEffect = null;
    /**
     * Set by an accepted placement; while true, settleTurn holds back the chain scan.
     */
    private boolean chainPending = false;
    private boolean disappearing = false;
    private Paint paint = null;
    /**
     * Blocks waiting for a chain check on the next settleTurn pass, both placed balls and pushed
     * blocks; while it is non-empty, touches are ignored.
     */
    private ArrayList<Block> pendingBlocks = null;
    /**
     * Number of placements that undoMove can still roll back.
     */
    private int moveCount;
    /**
     * Set when the player places a ball and cleared when settleTurn posts a result, so a result is
     * not posted again until the player places another ball.
     */
    public static boolean userMoved = false;

    public GameMap(GameController controller) {
        this.paint = new Paint();
        this.gameHost = controller;
        this.grid = new BlockList();
        this.pendingBlocks = new ArrayList<>();
        this.history = new ArrayList<>();
        loadMap();
        try {
            this.background = Activity_YKJXPZ.getHelper().loadImage("map_bg.png");
            this.boardBitmap = Activity_YKJXPZ.getHelper().loadImage("map_qipan.png");
        } catch (Exception e) {
            Log.i("Map", "加载地图背景出错！");
        }
        resetState();
        viewport = new ZoomPanHandler(new RectF(0.0F, 0.0F, 800.0F, 480.0F));
        this.frameBitmap = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
        this.frameCanvas = new Canvas(this.frameBitmap);
    }

    /**
     * Maps a content-space point to a cell by subtracting the board origin and dividing by the 33
     * px cell size; e.g. x 160 gives column (160 - 123) / 33 = 1. Kind stays -1.
     */
    private static BlockPos cellAt(int x, int y) {
        BlockPos cell = new BlockPos();
        cell.col = ((x - 20 - 103) / 33);
        cell.row = ((y - boardTop - 4) / 33);
        return cell;
    }

    /**
     * Expects the square's blocks in the order bottom-left, top-left, top-right, bottom-right, as
     * settleTurn builds them, and pushes the two outside neighbours of each corner one cell
     * further away from the square.
     */
    private void pushAroundSquare(ArrayList<Block> square) {
        for (int i = 0; ;) {
            if (i >= square.size())
                return;
            Block block = square.get(i);
            switch (i) {
                default:
                    break;
                case 0:
                    queueLeftMove(this.grid.findBlockAt(block.getLeftNeighbor()));
                    queueDownMove(this.grid.findBlockAt(block.getDownNeighbor()));
                    break;
                case 1:
                    queueLeftMove(this.grid.findBlockAt(block.getLeftNeighbor()));
                    queueUpMove(this.grid.findBlockAt(block.getUpNeighbor()));
                    break;
                case 2:
                    queueUpMove(this.grid.findBlockAt(block.getUpNeighbor()));
                    queueRightMove(this.grid.findBlockAt(block.getRightNeighbor()));
                    break;
                case 3:
                    queueRightMove(this.grid.findBlockAt(block.getRightNeighbor()));
                    queueDownMove(this.grid.findBlockAt(block.getDownNeighbor()));
                    break;
            }
            i++;
        }
    }

    /**
     * Does nothing when the run is shorter than the required length; otherwise every block starts
     * vanishing and the sound effect plays once, even for an empty list with a minimum of 0.
     */
    private static void clearRun(ArrayList<Block> run, int minLength) {
        if (run.size() < minLength)
            return;
        int count = run.size();
        for (int j = 0; ; j++) {
            if (j >= count) {
                Activity_YKJXPZ.getSoundManager().playEffect();
                return;
            }
            run.get(j).startVanish();
        }
    }

    /**
     * Looks for runs of at least minLength same-type blocks through the ball. A qualifying run
     * vanishes, and the block just past each end is nudged one cell outward when that cell is
     * free, the block is movable and the end is not the ball itself. Always returns false.
     */
    private boolean checkChain(Block ball, int minLength) {
        int type = ball.getType();
        int cell = ball.getCellIndex();
        // Farthest offset from the ball that can still belong to a run of minLength.
        int reach = minLength - 1;
        ArrayList<Block> rowRun = new ArrayList<Block>();
        ArrayList<Block> columnRun = new ArrayList<Block>();
        // Column of the ball, 0..11; the horizontal scan is clipped so it never wraps into the
        // next row. E.g. column 1 with minLength 3 scans offsets -1..2.
        int left = cell % 12;
        int right = 11 - left;
        if (left > reach)
            left = reach;
        if (right > reach)
            right = reach;
        // horizontal run through the ball
        for (int offset = -left; offset <= right && collectRun(rowRun, this.grid.findBlockAt(cell + offset), offset, type); offset++) {
        }
        // collectRun drops matches cut off from the ball by a gap and stops at the first gap after
        // it, so rowRun is the unbroken stretch holding the ball; e.g. with reach 2, a match at
        // -2, a gap at -1, then the ball and one match at +1 leave a run of 2, too short for 3.
        clearRun(rowRun, minLength);
        if (rowRun.size() >= minLength) {
            // The block just left of the run moves left only if the cell beyond it is on the board
            // and free; a -1 cell marks the board edge.
            int beforeCell = rowRun.get(0).getLeftNeighbor();
            Block before = this.grid.findBlockAt(beforeCell);
            int pastBeforeCell;
            if (before == null)
                pastBeforeCell = -1;
            else
                pastBeforeCell = before.getLeftNeighbor();
            Block pastBefore = this.grid.findBlockAt(pastBeforeCell);
            if ((before != null) && (pastBefore == null) && (pastBeforeCell != -1)
                    && !rowRun.get(0).equals(ball) && before.isMovable()) {
                before.moveLeft();
                this.pendingBlocks.add(before);
                Log.i("Map-check_kind_1", "添加一个向左移动的块");
            }
            int afterCell = rowRun.get(rowRun.size() - 1).getRightNeighbor();
            Block after = this.grid.findBlockAt(afterCell);
            int pastAfterCell;
            if (after == null)
                pastAfterCell = -1;
            else
                pastAfterCell = after.getRightNeighbor();
            Block pastAfter = this.grid.findBlockAt(pastAfterCell);
            if ((after != null) && (pastAfter == null) && (pastAfterCell != -1)
                    && !rowRun.get(rowRun.size() - 1).equals(ball)
                    && after.isMovable()) {
                after.moveRight();
                this.pendingBlocks.add(after);
                Log.i("Map-check_kind_1", "添加一个向右移动的块");
            }
        }
        // vertical run through the ball
        for (int offset = -reach; offset <= reach && collectRun(columnRun, this.grid.findBlockAt(offset * 12 + cell), offset, type); offset++) {
        }
        // Unlike the row scan, offsets here are whole rows 12 cells apart and are not clipped,
        // since a step of 12 never changes the column.
        clearRun(columnRun, minLength);
        if (columnRun.size() >= minLength) {
            // Same nudge as for the row, upward from the top of the column run and downward from
            // its bottom.
            int beforeCell = columnRun.get(0).getUpNeighbor();
            Block before = this.grid.findBlockAt(beforeCell);
            int pastBeforeCell;
            if (before == null)
                pastBeforeCell = -1;
            else
                pastBeforeCell = before.getUpNeighbor();
            Block pastBefore = this.grid.findBlockAt(pastBeforeCell);
            if ((before != null) && (pastBefore == null) && (pastBeforeCell != -1)
                    && !columnRun.get(0).equals(ball) && before.isMovable()) {
                before.moveUp();
                this.pendingBlocks.add(before);
                Log.i("Map-check_kind_1", "添加一个向上移动的块");
            }
            clearRun(columnRun, minLength);
            int afterCell = columnRun.get(columnRun.size() - 1).getDownNeighbor();
            Block after = this.grid.findBlockAt(afterCell);
            int pastAfterCell;
            if (after == null)
                pastAfterCell = -1;
            else
                pastAfterCell = after.getDownNeighbor();
            Block pastAfter = this.grid.findBlockAt(pastAfterCell);
            if ((after != null) && (pastAfter == null) && (pastAfterCell != -1)
                    && !columnRun.get(columnRun.size() - 1).equals(ball)
                    && after.isMovable()) {
                after.moveDown();
                this.pendingBlocks.add(after);
                Log.i("Map-check_kind_1", "添加一个向下移动的块");
            }
        }
        return false;
    }

    // Adds a matching block to the run; returns whether scanning should go on
    private static boolean collectRun(ArrayList<Block> run, Block block, int offset, int type) {
        boolean keepGoing = true;
        if ((block != null) && (block.getType() == type)) {
            run.add(block);
        } else if ((block != null) && (block.getType() == type)) {
            keepGoing = false;
        } else if (offset < 0) {
            run.clear();
        } else {
            keepGoing = false;
        }
        return keepGoing;
    }

    /**
     * Replaces any running drop effect with a one-shot animation of frames drop_1 to drop_5 placed
     * at (x, y); a frame that fails to load is skipped, so the effect may have fewer frames.
     */
    private void startDropEffect(int x, int y) {
        this.dropEffect = new FrameAnimation((byte) 0);
        this.dropEffect.setLoop(false);
        this.dropEffect.setOffset(x, y);
        for (int i = 1; i < 6; i++) {
            String imageName = "drop_" + i + ".png";
            try {
                Frame frame = new Frame(Activity_YKJXPZ.getHelper().loadImage(imageName));
                this.dropEffect.addFrame(frame);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Draws the bonus layer only in bonus mode, and only once the scroll-in has finished.
     */
    public static void drawBonus(Canvas canvas) {
        if ((!bonusMode) || (animating))
            return;
        bonusLayer.draw(canvas);
    }

    /**
     * Vanishes the bomb and every block in the eight cells around it, after pushing blocks two
     * cells away outward. Always returns false; the vanish sound plays only if at least one
     * neighbour was found.
     */
    private boolean explodeBlock(Block bomb) {
        int cell = bomb.getCellIndex();
        ArrayList<Block> neighbors = new ArrayList<Block>();
        int j = 0;
        while (true) {
            if (j >= 8) {
                bomb.startVanish();
                queueNeighbors(bomb);
                clearRun(neighbors, 1);
                return false;
            }
            int k = cell + neighborOffsets[j];
            Block neighbor = this.grid.findBlockAt(k);
            // An offset that wraps to the other edge of the board is no neighbour
            if (neighbor != null && Math.abs(neighbor.getColumn() - bomb.getColumn()) <= 1)
                neighbors.add(neighbor);
            j++;
        }
    }

    // Blocks two cells away from the exploded one are pushed outward
    private void queueNeighbors(Block bomb) {
        int cell = bomb.getCellIndex();
        int j = 0;
        int[] arrayOfInt1 = new int[12];
        // Ring two cells out, in groups of three: the column two to the left (pushed left), the
        // row two above (up), the column two to the right (right), the row two below (down); the
        // four diagonal corners at distance two are not included. E.g. a bomb at cell 30 (row 2,
        // column 6) checks cell 28 for a leftward push.
        arrayOfInt1[0] = 10;
        arrayOfInt1[1] = -2;
        arrayOfInt1[2] = -14;
        arrayOfInt1[3] = -25;
        arrayOfInt1[4] = -24;
        arrayOfInt1[5] = -23;
        arrayOfInt1[6] = -10;
        arrayOfInt1[7] = 2;
        arrayOfInt1[8] = 14;
        arrayOfInt1[9] = 25;
        arrayOfInt1[10] = 24;
        arrayOfInt1[11] = 23;
        int[] arrayOfInt2 = arrayOfInt1;
        while (true) {
            if (j >= arrayOfInt2.length)
                return;
            // E.g. a bomb in column 0 with offset -2 lands in column 10 of the row above, 10
            // columns away, so that block is dropped below.
            int k = cell + arrayOfInt2[j];
            Block block = this.grid.findBlockAt(k);
            // Blocks that an offset wraps to from the other edge of the board are left alone
            if (block != null && Math.abs(block.getColumn() - bomb.getColumn()) > 2)
                block = null;
            if (j < 3) {
                queueLeftMove(block);
            } else if (j < 6) {
                queueUpMove(block);
            } else if (j < 9) {
                queueRightMove(block);
            } else {
                queueDownMove(block);
            }
            j++;
        }
    }

    /**
     * Queues the block only when the cell to its left is on the board and empty and the block
     * agrees to move; a block at the board's edge stays.
     */
    private void queueLeftMove(Block block) {
        if ((block == null) || (block.getLeftNeighbor() == -1) || (this.grid.findBlockAt(block.getLeftNeighbor()) != null)
                || (!block.moveLeft())) {
            return;
        }
        pendingBlocks.add(block);
    }

    /**
     * Mirror of queueLeftMove: the block is queued only if the right cell is on the board, empty,
     * and moveRight reports success.
     */
    private void queueRightMove(Block block) {
        if ((block != null) && (block.getRightNeighbor() != -1) && (this.grid.findBlockAt(block.getRightNeighbor()) == null)) {
            boolean moved = block.moveRight();
            if (moved)
                this.pendingBlocks.add(block);
        }
    }

    /**
     * Unlocks packs 0 to 2, then for pack 0 and pack 1 locks the next pack when any of its 20
     * levels (indices 20p to 20p + 19) is still locked, and saves. E.g. a locked level 25 (pack 1,
     * level 5) locks pack 2. Pack 2's own levels are never checked.
     */
    public static void updatePackLocks() {
        LevelSelectView.packUnlocked[0] = true;
        LevelSelectView.packUnlocked[1] = true;
        LevelSelectView.packUnlocked[2] = true;
        int pack = 0;
        while (true) {
            if (pack >= 2) {
                SaveData.saveProgress();
                return;
            }
            int level = 0;
            while (true) {
                if (level >= 20) {
                    pack++;
                    break;
                }
                if (!LevelSelectView.levelUnlocked[(20 * pack + level)]) {
                    LevelSelectView.packUnlocked[(pack + 1)] = false;
                    pack++;
                    break;
                }
                level++;
            }
        }
    }

    /**
     * Same rule as queueLeftMove, upward.
     */
    private void queueUpMove(Block block) {
        if ((block != null) && (block.getUpNeighbor() != -1) && (this.grid.findBlockAt(block.getUpNeighbor()) == null)
                && (block.moveUp()))
            pendingBlocks.add(block);
    }

    public static void pauseHook() {
    }

    /**
     * Same rule as queueLeftMove, downward.
     */
    private void queueDownMove(Block block) {
        if ((block != null) && (block.getDownNeighbor() != -1) && (this.grid.findBlockAt(block.getDownNeighbor()) == null)
                && (block.moveDown()))
            pendingBlocks.add(block);
    }

    public static void resumeHook() {
    }

    public static void stopHook() {
    }

    /**
     * Moves the board one screen height (480 px) above its rest place so settleTurn scrolls it in
     * over 48 steps of 10 px, with input blocked meanwhile.
     */
    public final void resetState() {
        this.moveCount = 0;
        scrollY = -480;
        animating = true;
    }

    /**
     * Places a ball at a cell without a touch; unlike onTouch it sets neither userMoved nor
     * ballsSettled, so it does not arm the end-of-level checks by itself, and it leaves occupancy
     * to grid.contains in addBall.
     */
    public final void spawnBall(int col, int row, int type) {
        // Cell origin in pixels, e.g. column 2, row 1 with boardTop 2 gives (189, 39).
        int x = 20 + col * 33 + 103;
        int y = boardTop + row * 33 + 4;
        Block ball = new Block(type, x, y);
        // The +16 puts the effect near the middle of the 33 px cell.
        startDropEffect(16 + x, 16 + y);
        addBall(ball);
    }

    /**
     * Composes the scene into the 800 x 480 offscreen frame, then stretches the whole frame into
     * the viewport's current view bounds, so zoom and pan scale everything, background included.
     */
    public final void drawFrame(Canvas canvas) {
        // Fills with opaque black so nothing of the previous frame shows through.
        this.frameCanvas.drawColor(-16777216);
        this.frameCanvas.drawBitmap(this.background, 0.0F, 0.0F, this.paint);
        Canvas localCanvas = this.frameCanvas;
        // The board image follows boardTop, so it slides in with the scroll.
        this.frameCanvas.drawBitmap(this.boardBitmap, 20.0F, boardTop, this.paint);
        localCanvas = this.frameCanvas;
        this.grid.drawAll(localCanvas);
        localCanvas = this.frameCanvas;
        // When draw returns true the effect is cleared and dropped, so later frames skip it.
        if ((this.dropEffect != null) && (this.dropEffect.draw(localCanvas))) {
            this.dropEffect.clear();
            this.dropEffect = null;
        }
        Rect frameRect = new Rect(0, 0, 800, 480);
        RectF localRectF2 = viewport.getViewBounds();
        int i = (int) localRectF2.left;
        int j = (int) localRectF2.top;
        int k = (int) localRectF2.right;
        int m = (int) localRectF2.bottom;
        Rect viewRect = new Rect(i, j, k, m);
        canvas.drawBitmap(this.frameBitmap, frameRect, viewRect, new Paint());
    }

    /**
     * Records the current layout in history before the new ball goes in, so undoMove can return to
     * it. A ball is placed only when grid.contains reports no clash and its type is 9 or less; it
     * is then queued for the chain scan, taken from the panel and counted as a move, and
     * chainPending holds the scan back until settleTurn sees the board at rest.
     */
    public final void addBall(Block ball) {
        ArrayList<BlockPos> snapshot = new ArrayList<BlockPos>();
        int count = this.grid.size();
        for (int j = 0; ; j++) {
            if (j >= count) {
                this.history.add(snapshot);
                boolean occupied = this.grid.contains(ball);
                if (occupied)
                    return;
                if (ball.getType() <= 9) {
                    this.grid.addBlock(ball);
                    this.pendingBlocks.add(ball);
                    this.gameHost.getPanel().useSelectedBall();
                    this.moveCount = (1 + this.moveCount);
                    this.chainPending = true;
                    return;
                }
                return;
            }
            Block block = this.grid.getBlock(j);
            if (block != null) {
                // Snapshot positions are pixels; undoMove passes them straight back to the Block
                // constructor.
                BlockPos pos = new BlockPos(block.getType(), block.getPosX(), block.getPosY());
                snapshot.add(pos);
            }
        }
    }

    /**
     * Ignores input while the board scrolls in or blocks wait for a chain check. In bonus mode
     * events go only to the bonus layer and false is returned; otherwise the viewport sees every
     * event first for drag and pinch, and true is returned for any event that lands on the board.
     */
    public final boolean onTouch(MotionEvent event) {
        boolean handled = false;
        if ((!animating) && (this.pendingBlocks.size() == 0)) {
            if (bonusMode) {
                bonusLayer.onTouch(event);
            } else {
                viewport.onTouchEvent(event);
                Rect destRect = GameView.getDestRect();
                int width = destRect.right - destRect.left;
                int height = destRect.bottom - destRect.top;
                // Scales view coordinates to the 800 x 480 frame, e.g. x 400 on a 1600 px wide
                // destination gives 200, then undoes zoom and pan to get content coordinates.
                int frameX = (int) (800.0F * event.getX()) / width;
                int frameY = (int) (480.0F * event.getY()) / height;
                PointF content = viewport.toContent(new PointF(frameX, frameY));
                int x = (int) content.x;
                int y = (int) content.y;
                if (boardRect.contains(x, y)) {
                    // A release is handled before the press check; a press that started off the
                    // board leaves index 0 null, and equals(null) is false, so nothing is placed.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        this.touchCells[1] = cellAt(x, y);
                        // a ball is placed only when press and release hit the same cell
                        if (this.touchCells[1].equals(this.touchCells[0])) {
                            int type = this.gameHost.getPanel().getSelectedBallType();
                            // -1 means no ball is selected on the panel.
                            if (type != -1) {
                                int cellX = this.touchCells[1].col * 33 + 20 + 103;
                                int cellY = this.touchCells[1].row * 33 + boardTop + 4;
                                for (int i = 0; i < this.grid.size(); i++) {
                                    Block block = this.grid.getBlock(i);
                                    int blockX = block.getPosX();
                                    int blockY = block.getPosY();
                                    // A block already at exactly this cell's pixel position
                                    // cancels the placement.
                                    if ((blockX == cellX) && (blockY == cellY))
                                        return handled;
                                }
                                Block block = new Block(type, cellX, cellY);
                                startDropEffect(cellX + 16, cellY + 16);
                                userMoved = true;
                                // Clearing ballsSettled makes settleTurn skip at least one pass
                                // before the new ball's chain scan.
                                this.ballsSettled = false;
                                addBall(block);
                            }
                        }
                        this.touchCells[0] = null;
                        this.touchCells[1] = null;
                    }
                    if (event.getAction() == MotionEvent.ACTION_DOWN)
                        this.touchCells[0] = cellAt(x, y);
                    handled = true;
                }
            }
        }
        return handled;
    }

    /**
     * Clears the board, history and move count, then reads the level from assets: in bonus mode
     * the map chosen through LevelData.order, creating the bonus layer, otherwise the current
     * pack's current level. The file is a big-endian int count followed by that many (type, x, y)
     * int triples. On a read error the blocks read so far stay, and the layout is still stored as
     * the first history entry.
     */
    public final void loadMap() {
        DataInputStream in = null;
        this.moveCount = 0;
        Activity_YKJXPZ.levelWon = false;
        this.history.clear();
        this.grid.clear();
        ArrayList<BlockPos> snapshot = new ArrayList<BlockPos>();
        try {
            if (bonusMode) {
                bonusLayer = new TutorialScreen(this, this.gameHost.getPanel());
                in = new DataInputStream(Activity_YKJXPZ.getActivity().getResources().getAssets().open("map_" + (LevelData.order[level] + 1) + "_t.bin"));
            } else {
                in = new DataInputStream(Activity_YKJXPZ.getActivity().getResources().getAssets().open("pack" + (LevelSelectView.currentPack + 1) + "/map_" + Activity_YKJXPZ.currentLevel + ".bin"));
                // The first level of the first pack shows a tip about dragging and pinching the
                // map.
                if (Activity_YKJXPZ.currentLevel == 1 && LevelSelectView.currentPack == 0)
                    Activity_YKJXPZ.postTip("游戏地图支持单指拖动和两指缩放");
            }
            int count = in.readInt();
            for (int i = 0; i < count; i++) {
                int type = in.readInt();
                int rawX = in.readInt() + 30;
                int rawY = in.readInt();
                // map files use 36px cells; convert them to board positions
                int col = (rawX - 80 - 31) / 36;
                int row = (rawY - 2 - 21) / 36;
                // E.g. stored x 117, y 95: rawX 147 gives column (147 - 111) / 36 = 1 and row (95
                // - 23) / 36 = 2, placed at (156, 72). The y origin uses the resting value 2, not
                // boardTop.
                int x = col * 33 + 20 + 103;
                int y = row * 33 + 2 + 4;
                Block block = new Block(type, x, y);
                this.grid.addBlock(block);
                snapshot.add(new BlockPos(type, x, y));
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }
            }
        }
        // undoMove never removes this base entry, since moveCount is 0 by the time only it
        // remains.
        this.history.add(snapshot);
    }

    /**
     * Rebuilds the board from the newest snapshot and drops it, returning false when no placement
     * is left to undo; pos.col and pos.row carry pixel x and y here.
     */
    public final boolean undoMove() {
        if (this.moveCount == 0)
            return false;
        this.grid.clear();
        this.moveCount -= 1;
        int last = -1 + this.history.size();
        ArrayList<BlockPos> snapshot = this.history.get(last);
        int count = snapshot.size();
        for (int i = 0; ; i++) {
            if (i >= count) {
                this.history.remove(last);
                return true;
            }
            BlockPos pos = snapshot.get(i);
            Block block = new Block(pos.kind, pos.col, pos.row);
            this.grid.addBlock(block);
        }
    }

    /**
     * Reloads the level without resetState, so there is no scroll-in and bonus mode stays as it
     * is.
     */
    public final void restartMap() {
        loadMap();
    }

    /**
     * Advances the board one step: first the scroll-in, then, once the board is in place, the
     * chain scan over queued blocks, the block update and the end-of-level checks. The scan waits
     * while any block is vanishing, and while chainPending holds after a placement.
     */
    public final void settleTurn() {
        // E.g. from -480 the board reaches rest after 48 calls; only the call after that runs the
        // rest.
        if (scrollY < 0) {
            scrollY += 10;
            boardTop = scrollY + 2;
        } else {
            scrollY = 0;
            boardTop = 2;
            animating = false;
            this.disappearing = this.grid.hasVanishing();
            if (this.disappearing) {
                Log.i("Map-checkMap", "有球消失动画在播放");
            } else {
                boolean moving = this.grid.hasMoving();
                // chainPending is released only on a pass where the placement was already seen by
                // an earlier pass (ballsSettled true) and nothing moves or vanishes.
                if ((this.ballsSettled) && (this.chainPending) && !(moving | this.disappearing))
                    this.chainPending = false;
                if (!this.ballsSettled)
                    this.ballsSettled = true;
                if (!this.chainPending) {
                    // count is fixed before the scan, so blocks that checkChain, explodeBlock or
                    // pushAroundSquare queue now wait for a later pass.
                    int count = this.pendingBlocks.size();
                    for (int j = 0; j < count; j++) {
                        Log.i("Map-checkMap", "连锁反应扫描");
                        Block block = this.pendingBlocks.get(j);
                        // Type decides the rule: 0 to 2 need a line of 3, 3 a line of 4, 4 a line
                        // of 5, 5 to 7 a 2 x 2 square of the same type, 8 explodes; other types do
                        // nothing.
                        switch (block.getType()) {
                            case 0:
                            case 1:
                            case 2:
                                checkChain(block, 3);
                                break;
                            case 3:
                                checkChain(block, 4);
                                break;
                            case 4:
                                checkChain(block, 5);
                                break;
                            case 5:
                            case 6:
                            case 7: {
                                int type = block.getType();
                                int cell = block.getCellIndex();
                                ArrayList<Block> square = new ArrayList<Block>();
                                for (int corner = 0; corner < 4; corner++) {
                                    square.clear();
                                    // each group of four picks one 2x2 square holding the ball; -1 is the ball itself
                                    int[] lineDirections = new int[16];
                                    lineDirections[0] = 0;
                                    lineDirections[1] = 1;
                                    lineDirections[2] = 2;
                                    lineDirections[3] = -1;
                                    lineDirections[4] = -1;
                                    lineDirections[5] = 2;
                                    lineDirections[6] = 3;
                                    lineDirections[7] = 4;
                                    lineDirections[8] = 6;
                                    lineDirections[9] = -1;
                                    lineDirections[10] = 4;
                                    lineDirections[11] = 5;
                                    lineDirections[12] = 7;
                                    lineDirections[13] = 0;
                                    lineDirections[14] = -1;
                                    lineDirections[15] = 6;
                                    for (int side = 0; side < 4; side++) {
                                        // Corners are listed bottom-left, top-left, top-right,
                                        // bottom-right, the order pushAroundSquare expects; e.g.
                                        // the first group is left, up-left, up, then the ball. A
                                        // missing or different neighbour ends the group early, so
                                        // only a full set of 4 vanishes.
                                        if (lineDirections[(corner * 4 + side)] == -1) {
                                            square.add(block);
                                        } else {
                                            int neighborOffset = neighborOffsets[lineDirections[(corner * 4 + side)]] + cell;
                                            Block neighbor = this.grid.findBlockAt(neighborOffset);
                                            if (neighbor == null || type != neighbor.getType())
                                                break;
                                            square.add(neighbor);
                                        }
                                    }
                                    if (square.size() == 4) {
                                        pushAroundSquare(square);
                                        clearRun(square, 1);
                                    }
                                }
                                break;
                            }
                            case 8:
                                explodeBlock(block);
                                break;
                            default:
                                break;
                        }
                    }
                    // Only the entries scanned above are removed from the front, keeping those
                    // queued during the scan.
                    for (int j = 0; j < count; j++) {
                        this.pendingBlocks.remove(0);
                    }
                } else {
                    Log.i("Map-checkMap", "有移动的球，暂停连锁反应扫描");
                }
            }
            // Blocks update on every pass after the scroll-in, also while the scan is held back.
            this.grid.updateAll();
            // A cleared board after a player placement with no hint active marks the level won and
            // posts action 6; levelWon keeps it from firing again.
            if (!Activity_YKJXPZ.levelWon && userMoved && !GameController.hintActive && grid.size() == 0) {
                userMoved = false;
                Activity_YKJXPZ.levelWon = true;
                Activity_YKJXPZ.postAction(6);
            }
            // Fires action 7 once when the player's balls are used up and blocks are left.
            if (userMoved && !GameController.hintActive && !this.gameHost.getPanel().hasBalls() && this.pendingBlocks.size() == 0
                    && !grid.hasMoving() && !grid.hasVanishing() && grid.size() > 0) {
                userMoved = false;
                Activity_YKJXPZ.postAction(7);
            }
        }
    }

    /**
     * Leaves bonus mode before loadMap so the regular pack file is read, and replays the
     * scroll-in.
     */
    public final void resetForNewGame() {
        bonusMode = false;
        resetState();
        loadMap();
    }

    /**
     * Same condition onTouch uses to accept input.
     */
    public final boolean isIdle() {
        return (!animating) && (this.pendingBlocks.size() == 0);
    }
}
