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

/**
 * Board state, turn resolution and touch handling for one loaded level; statics carry the board
 * scroll and mode between instances.
 */
public final class GameMap {
    public static int boardTop = 2;
    /**
     * Fixed at class load from the initial boardTop of 2, so it does not follow later scroll
     * changes to boardTop.
     */
    public static final Rect boardRect = new Rect(123, boardTop + 4, 519, boardTop + 400);
    public static boolean animating = true;
    public static TutorialScreen bonusLayer = null;
    public static boolean bonusMode = false;
    public static int level = 0;
    public static int packIndex = 0;
    // Cell index offsets of the eight neighbours on the 12-column board
    private static final int[] neighborOffsets = {-1, -13, -12, -11, 1, 13, 12, 11};
    public static int scrollY = 0;
    public static ZoomPanHandler viewport = null;
    private Bitmap background = null;
    private Bitmap boardBitmap = null;
    private boolean ballsSettled = true;
    private BlockList grid = null;
    public ArrayList history = null;
    public Bitmap frameBitmap;
    public Canvas frameCanvas;
    private GameController gameHost = null;
    private BlockPos[] touchCells = new BlockPos[2];
    private FrameAnimation dropEffect = null;
    private boolean chainPending = false;
    private boolean disappearing = false;
    private Paint paint = null;
    private ArrayList pendingBlocks = null;
    private int moveCount;
    public static boolean userMoved = false;

    /**
     * Order matters: grid and history must exist before loadMap, and resetState runs after it to
     * start the board scrolled off screen.
     */
    public GameMap(GameController paramGameCore) {
        this.paint = new Paint();
        this.gameHost = paramGameCore;
        this.grid = new BlockList();
        this.pendingBlocks = new ArrayList<>();
        this.history = new ArrayList<>();
        loadMap();
        try {
            this.background = Activity_YKJXPZ.getHelper().loadImage("map_bg.png");
            this.boardBitmap = Activity_YKJXPZ.getHelper().loadImage("map_qipan.png");
        } catch (Exception localException) {
            Log.i("Map", "加载地图背景出错！");
        }
        resetState();
        viewport = new ZoomPanHandler(new RectF(0.0F, 0.0F, 800.0F, 480.0F));
        this.frameBitmap = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
        this.frameCanvas = new Canvas(this.frameBitmap);
    }

    /**
     * Inverse of the placement formula x = col*33 + 123, y = row*33 + boardTop + 4; e.g. x=156
     * gives col 1. Points left of or above the board divide toward zero and can land in col or row
     * 0.
     */
    private static BlockPos cellAt(int paramInt1, int paramInt2) {
        BlockPos localCell = new BlockPos();
        localCell.col = ((paramInt1 - 20 - 103) / 33);
        localCell.row = ((paramInt2 - boardTop - 4) / 33);
        return localCell;
    }

    /**
     * Expects the four blocks of a 2x2 square in the order built by settleTurn and pushes the
     * blocks around its outside away from it; indexes beyond 3 are ignored.
     */
    private void checkRunEdges(ArrayList paramArrayList) {
        for (int localInt1 = 0; ;) {
            if (localInt1 >= paramArrayList.size())
                return;
            Block localBall = (Block) paramArrayList.get(localInt1);
            switch (localInt1) {
                default:
                    break;
                case 0:
                    queueLeftMove(this.grid.findBlockAt(localBall.getLeftNeighbor()));
                    queueDownMove(this.grid.findBlockAt(localBall.getDownNeighbor()));
                    break;
                case 1:
                    queueLeftMove(this.grid.findBlockAt(localBall.getLeftNeighbor()));
                    queueUpMove(this.grid.findBlockAt(localBall.getUpNeighbor()));
                    break;
                case 2:
                    queueUpMove(this.grid.findBlockAt(localBall.getUpNeighbor()));
                    queueRightMove(this.grid.findBlockAt(localBall.getRightNeighbor()));
                    break;
                case 3:
                    queueRightMove(this.grid.findBlockAt(localBall.getRightNeighbor()));
                    queueDownMove(this.grid.findBlockAt(localBall.getDownNeighbor()));
                    break;
            }
            localInt1++;
        }
    }

    /**
     * Does nothing when the run is shorter than the required length; otherwise every block starts
     * vanishing and the sound effect plays once, even for an empty list with a minimum of 0.
     */
    private static void clearRun(ArrayList paramArrayList, int paramInt) {
        if (paramArrayList.size() < paramInt)
            return;
        int i = paramArrayList.size();
        for (int j = 0; ; j++) {
            if (j >= i) {
                Activity_YKJXPZ.getSoundManager().playEffect();
                return;
            }
            ((Block) paramArrayList.get(j)).startVanish();
        }
    }

    /**
     * Looks for runs of at least paramInt same-type blocks through the ball. A qualifying run
     * vanishes, and the block just past each end is nudged one cell outward when that cell is
     * free, the block is movable and the end is not the ball itself. Always returns false.
     */
    private boolean checkChain(Block paramBall, int paramInt) {
        int i = paramBall.getType();
        paramBall.getColumn();
        int k = paramBall.getCellIndex();
        int m = paramInt - 1;
        ArrayList localArrayList1 = new ArrayList();
        ArrayList localArrayList2 = new ArrayList();
        // Column of the ball, 0..11; the horizontal scan is clipped so it never wraps into the
        // next row. E.g. column 1 with paramInt 3 scans offsets -1..2.
        int n = k % 12;
        int i1 = 11 - n;
        if (n > m)
            n = m;
        if (i1 > m)
            i1 = m;
        // horizontal run through the ball
        for (int i2 = -n; i2 <= i1 && collectRun(localArrayList1, this.grid.findBlockAt(k + i2), i2, i); i2++) {
        }
        clearRun(localArrayList1, paramInt);
        if (localArrayList1.size() >= paramInt) {
            int i3 = ((Block) localArrayList1.get(0)).getLeftNeighbor();
            Block localBall2 = this.grid.findBlockAt(i3);
            int i4;
            if (localBall2 == null)
                i4 = -1;
            else
                i4 = localBall2.getLeftNeighbor();
            Block localBall3 = this.grid.findBlockAt(i4);
            if ((localBall2 != null) && (localBall3 == null) && (i4 != -1)
                    && !((Block) localArrayList1.get(0)).equals(paramBall) && localBall2.isMovable()) {
                localBall2.moveLeft();
                this.pendingBlocks.add(localBall2);
                Log.i("Map-check_kind_1", "添加一个向左移动的块");
            }
            int i5 = ((Block) localArrayList1.get(-1 + localArrayList1.size())).getRightNeighbor();
            Block localBall5 = this.grid.findBlockAt(i5);
            int i6;
            if (localBall5 == null)
                i6 = -1;
            else
                i6 = localBall5.getRightNeighbor();
            Block localBall6 = this.grid.findBlockAt(i6);
            if ((localBall5 != null) && (localBall6 == null) && (i6 != -1)
                    && !((Block) localArrayList1.get(-1 + localArrayList1.size())).equals(paramBall)
                    && localBall5.isMovable()) {
                localBall5.moveRight();
                this.pendingBlocks.add(localBall5);
                Log.i("Map-check_kind_1", "添加一个向右移动的块");
            }
        }
        // vertical run through the ball
        for (int i8 = -m; i8 <= m && collectRun(localArrayList2, this.grid.findBlockAt(i8 * 12 + k), i8, i); i8++) {
        }
        clearRun(localArrayList2, paramInt);
        if (localArrayList2.size() >= paramInt) {
            int i9 = ((Block) localArrayList2.get(0)).getUpNeighbor();
            Block localBall8 = this.grid.findBlockAt(i9);
            int i10;
            if (localBall8 == null)
                i10 = -1;
            else
                i10 = localBall8.getUpNeighbor();
            Block localBall9 = this.grid.findBlockAt(i10);
            if ((localBall8 != null) && (localBall9 == null) && (i10 != -1)
                    && !((Block) localArrayList2.get(0)).equals(paramBall) && localBall8.isMovable()) {
                localBall8.moveUp();
                this.pendingBlocks.add(localBall8);
                Log.i("Map-check_kind_1", "添加一个向上移动的块");
            }
            // The vertical run is passed to clearRun a second time here, so its blocks get
            // startVanish again.
            clearRun(localArrayList2, paramInt);
            int i12 = ((Block) localArrayList2.get(-1 + localArrayList2.size())).getDownNeighbor();
            Block localBall10 = this.grid.findBlockAt(i12);
            int i13;
            if (localBall10 == null)
                i13 = -1;
            else
                i13 = localBall10.getDownNeighbor();
            Block localBall11 = this.grid.findBlockAt(i13);
            if ((localBall10 != null) && (localBall11 == null) && (i13 != -1)
                    && !((Block) localArrayList2.get(-1 + localArrayList2.size())).equals(paramBall)
                    && localBall10.isMovable()) {
                localBall10.moveDown();
                this.pendingBlocks.add(localBall10);
                Log.i("Map-check_kind_1", "添加一个向下移动的块");
            }
        }
        return false;
    }

    // Adds a matching block to the run; returns whether scanning should go on
    private static boolean collectRun(ArrayList paramArrayList, Block paramBall, int paramOffset, int paramType) {
        // A miss before the ball (negative offset) drops what was collected so far, so only the
        // stretch that reaches the ball survives; a miss at or after the ball ends the scan.
        boolean keepGoing = true;
        if ((paramBall != null) && (paramBall.getType() == paramType)) {
            paramArrayList.add(paramBall);
        } else if ((paramBall != null) && (paramBall.getType() == paramType)) {
            keepGoing = false;
        } else if (paramOffset < 0) {
            paramArrayList.clear();
        } else {
            keepGoing = false;
        }
        return keepGoing;
    }

    /**
     * Replaces any effect still playing; frames that fail to load are skipped, leaving a shorter
     * animation.
     */
    private void startDropEffect(int paramInt1, int paramInt2) {
        this.dropEffect = new FrameAnimation((byte) 0);
        this.dropEffect.setLoop(false);
        this.dropEffect.setOffset(paramInt1, paramInt2);
        for (int i = 1; i < 6; i++) {
            String str = "drop_" + i + ".png";
            try {
                Frame localFrame = new Frame(Activity_YKJXPZ.getHelper().loadImage(str));
                this.dropEffect.addFrame(localFrame);
            } catch (Exception localException) {
                localException.printStackTrace();
            }
        }
    }

    /**
     * Does nothing outside bonus mode or while the board is still scrolling in.
     */
    public static void drawBonus(Canvas paramCanvas) {
        if ((!bonusMode) || (animating))
            return;
        bonusLayer.draw(paramCanvas);
    }

    /**
     * Type-8 block: it vanishes together with all eight neighbours, and blocks two cells out are
     * pushed away. Always returns false.
     */
    private boolean explodeBlock(Block paramBall) {
        int i = paramBall.getCellIndex();
        ArrayList localArrayList = new ArrayList();
        int j = 0;
        while (true) {
            if (j >= 8) {
                paramBall.startVanish();
                queueNeighbors(paramBall);
                clearRun(localArrayList, 1);
                return false;
            }
            int k = i + neighborOffsets[j];
            Block localBall = this.grid.findBlockAt(k);
            // An offset that wraps to the other edge of the board is no neighbour
            if (localBall != null && Math.abs(localBall.getColumn() - paramBall.getColumn()) <= 1)
                localArrayList.add(localBall);
            j++;
        }
    }

    // Blocks two cells away from the exploded one are pushed outward
    private void queueNeighbors(Block paramBall) {
        int i = paramBall.getCellIndex();
        int j = 0;
        int[] arrayOfInt1 = new int[12];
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
            int k = i + arrayOfInt2[j];
            Block localBall = this.grid.findBlockAt(k);
            // Blocks that an offset wraps to from the other edge of the board are left alone
            if (localBall != null && Math.abs(localBall.getColumn() - paramBall.getColumn()) > 2)
                localBall = null;
            if (j < 3) {
                queueLeftMove(localBall);
            } else if (j < 6) {
                queueUpMove(localBall);
            } else if (j < 9) {
                queueRightMove(localBall);
            } else {
                queueDownMove(localBall);
            }
            j++;
        }
    }

    /**
     * Queues the block only when the cell to its left is on the board and empty and the block
     * agrees to move; a block at the board's edge stays.
     */
    private void queueLeftMove(Block paramBall) {
        if ((paramBall == null) || (paramBall.getLeftNeighbor() == -1) || (this.grid.findBlockAt(paramBall.getLeftNeighbor()) != null)
                || (!paramBall.moveLeft())) {
            return;
        }
        pendingBlocks.add(paramBall);
    }

    private void queueRightMove(Block paramBall) {
        if ((paramBall != null) && (paramBall.getRightNeighbor() != -1) && (this.grid.findBlockAt(paramBall.getRightNeighbor()) == null)) {
            boolean beforeMove = paramBall.moveRight();
            if (beforeMove == true)
                this.pendingBlocks.add(paramBall);
        }
    }

    /**
     * All three packs start unlocked; each of packs 1 and 2 is locked again unless all 20 levels
     * of the previous pack are unlocked. Progress is saved afterwards.
     */
    public static void resetBoardState() {
        LevelSelectView.packUnlocked[0] = true;
        LevelSelectView.packUnlocked[1] = true;
        LevelSelectView.packUnlocked[2] = true;
        int i = 0;
        while (true) {
            if (i >= 2) {
                SaveData.saveProgress();
                return;
            }
            int j = 0;
            while (true) {
                if (j >= 20) {
                    i++;
                    break;
                }
                if (!LevelSelectView.levelUnlocked[(20 * i + j)]) {
                    LevelSelectView.packUnlocked[(i + 1)] = false;
                    i++;
                    break;
                }
                j++;
            }
        }
    }

    private void queueUpMove(Block paramBall) {
        if ((paramBall != null) && (paramBall.getUpNeighbor() != -1) && (this.grid.findBlockAt(paramBall.getUpNeighbor()) == null)
                && (paramBall.moveUp()))
            pendingBlocks.add(paramBall);
    }

    public static void pauseHook() {
    }

    private void queueDownMove(Block paramBall) {
        if ((paramBall != null) && (paramBall.getDownNeighbor() != -1) && (this.grid.findBlockAt(paramBall.getDownNeighbor()) == null)
                && (paramBall.moveDown()))
            pendingBlocks.add(paramBall);
    }

    public static void resumeHook() {
    }

    public static void stopHook() {
    }

    /**
     * scrollY -480 starts the board one screen height above view; settleTurn slides it down 10px a
     * tick.
     */
    public final void resetState() {
        this.moveCount = 0;
        scrollY = -480;
        animating = true;
    }

    /**
     * Places a block of the given type at a grid cell, with the drop effect centred on the 33px
     * cell.
     */
    public final void spawnBall(int paramInt1, int paramInt2, int paramInt3) {
        int i = 20 + paramInt1 * 33 + 103;
        int j = boardTop + paramInt2 * 33 + 4;
        Block localBall = new Block(paramInt3, i, j);
        startDropEffect(16 + i, 16 + j);
        addBall(localBall);
    }

    public final void drawFrame(Canvas paramCanvas) {
        // -16777216 is opaque black, 0xFF000000.
        this.frameCanvas.drawColor(-16777216);
        this.frameCanvas.drawBitmap(this.background, 0.0F, 0.0F, this.paint);
        Canvas localCanvas = this.frameCanvas;
        this.frameCanvas.drawBitmap(this.boardBitmap, 20.0F, boardTop, this.paint);
        localCanvas = this.frameCanvas;
        this.grid.drawAll(localCanvas);
        localCanvas = this.frameCanvas;
        if ((this.dropEffect != null) && (this.dropEffect.draw(localCanvas))) {
            this.dropEffect.clear();
            this.dropEffect = null;
        }
        // The whole 800x480 off-screen frame is scaled into the viewport's current bounds, which
        // gives zoom and pan.
        Rect localRect1 = new Rect(0, 0, 800, 480);
        RectF localRectF2 = viewport.getViewBounds();
        int i = (int) localRectF2.left;
        int j = (int) localRectF2.top;
        int k = (int) localRectF2.right;
        int m = (int) localRectF2.bottom;
        Rect localRect2 = new Rect(i, j, k, m);
        paramCanvas.drawBitmap(this.frameBitmap, localRect1, localRect2, new Paint());
    }

    /**
     * Snapshots every block before the change so undoMove can restore it; the snapshot is recorded
     * even when the ball is rejected as a duplicate or a type above 9, but only an accepted ball
     * counts as a move.
     */
    public final void addBall(Block paramBall) {
        ArrayList localArrayList = new ArrayList();
        int i = this.grid.size();
        for (int j = 0; ; j++) {
            if (j >= i) {
                this.history.add(localArrayList);
                boolean bool1 = this.grid.contains(paramBall);
                if (bool1)
                    return;
                if (paramBall.getType() <= 9) {
                    this.grid.addBlock(paramBall);
                    this.pendingBlocks.add(paramBall);
                    this.gameHost.getPanel().useSelectedBall();
                    this.moveCount = (1 + this.moveCount);
                    this.chainPending = true;
                    return;
                }
                return;
            }
            Block localBall = this.grid.getBlock(j);
            if (localBall != null) {
                BlockPos localCell = new BlockPos(localBall.getType(), localBall.getPosX(), localBall.getPosY());
                localArrayList.add(localCell);
            }
        }
    }

    public final boolean onTouch(MotionEvent paramMotionEvent) {
        boolean handled = false;
        // Input is ignored while the board scrolls in or blocks are still being resolved.
        if ((!animating) && (this.pendingBlocks.size() == 0)) {
            if (bonusMode) {
                bonusLayer.onTouch(paramMotionEvent);
            } else {
                viewport.onTouchEvent(paramMotionEvent);
                Rect localRect = GameView.getDestRect();
                int i = localRect.right - localRect.left;
                int j = localRect.bottom - localRect.top;
                // Maps the touch from the on-screen destination rect back to the 800x480 frame,
                // then through the viewport into content coordinates.
                int k = (int) (800.0F * paramMotionEvent.getX()) / i;
                int m = (int) (480.0F * paramMotionEvent.getY()) / j;
                PointF localPoint = viewport.toContent(new PointF(k, m));
                int n = (int) localPoint.x;
                int i1 = (int) localPoint.y;
                if (boardRect.contains(n, i1)) {
                    // Action 1 is ACTION_UP; action 0 below is ACTION_DOWN.
                    if (paramMotionEvent.getAction() == 1) {
                        this.touchCells[1] = cellAt(n, i1);
                        // a ball is placed only when press and release hit the same cell
                        if (this.touchCells[1].equals(this.touchCells[0])) {
                            int i3 = this.gameHost.getPanel().getSelectedBallType();
                            if (i3 != -1) {
                                int i4 = this.touchCells[1].col * 33 + 20 + 103;
                                int i5 = this.touchCells[1].row * 33 + boardTop + 4;
                                // A cell that already holds a block swallows the tap with no
                                // placement.
                                for (int i6 = 0; i6 < this.grid.size(); i6++) {
                                    Block localBall = this.grid.getBlock(i6);
                                    int i11 = localBall.getPosX();
                                    int i12 = localBall.getPosY();
                                    if ((i11 == i4) && (i12 == i5))
                                        return handled;
                                }
                                Block localBall = new Block(i3, i4, i5);
                                startDropEffect(i4 + 16, i5 + 16);
                                userMoved = true;
                                this.ballsSettled = false;
                                addBall(localBall);
                            }
                        }
                        this.touchCells[0] = null;
                        this.touchCells[1] = null;
                    }
                    if (paramMotionEvent.getAction() == 0)
                        this.touchCells[0] = cellAt(n, i1);
                    handled = true;
                }
            }
        }
        return handled;
    }

    /**
     * Resets history and grid, then reads a block count followed by (type, x, y) ints. Read or
     * open errors are only logged, so the map keeps whatever blocks were read, and that list
     * becomes the base history entry.
     */
    public final void loadMap() {
        DataInputStream localDataInputStream = null;
        this.moveCount = 0;
        Activity_YKJXPZ.levelWon = false;
        this.history.clear();
        this.grid.clear();
        ArrayList localArrayList = new ArrayList();
        try {
            if (bonusMode) {
                bonusLayer = new TutorialScreen(this, this.gameHost.getPanel());
                localDataInputStream = new DataInputStream(Activity_YKJXPZ.getActivity().getResources().getAssets().open("map_" + (LevelData.order[level] + 1) + "_t.bin"));
            } else {
                localDataInputStream = new DataInputStream(Activity_YKJXPZ.getActivity().getResources().getAssets().open("pack" + (LevelSelectView.currentPack + 1) + "/map_" + Activity_YKJXPZ.currentLevel + ".bin"));
                if (Activity_YKJXPZ.currentLevel == 1 && LevelSelectView.currentPack == 0)
                    Activity_YKJXPZ.postTip("游戏地图支持单指拖动和两指缩放");
            }
            int k = localDataInputStream.readInt();
            for (int i = 0; i < k; i++) {
                int m = localDataInputStream.readInt();
                // File x values are shifted by 30 before snapping; e.g. raw x 81 becomes 111,
                // giving column 0 and screen x 123.
                int rawX = localDataInputStream.readInt() + 30;
                int n = localDataInputStream.readInt();
                // map files use 36px cells; convert them to board positions
                int i1 = (rawX - 80 - 31) / 36;
                int i2 = (n - 2 - 21) / 36;
                int i3 = i1 * 33 + 20 + 103;
                int i4 = i2 * 33 + 2 + 4;
                Block localBall = new Block(m, i3, i4);
                this.grid.addBlock(localBall);
                localArrayList.add(new BlockPos(m, i3, i4));
            }
        } catch (FileNotFoundException localFileNotFoundException) {
            localFileNotFoundException.printStackTrace();
        } catch (IOException localIOException) {
            localIOException.printStackTrace();
        } finally {
            if (localDataInputStream != null) {
                try {
                    localDataInputStream.close();
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }
            }
        }
        this.history.add(localArrayList);
    }

    /**
     * Rebuilds the grid from the latest snapshot and drops it; the base snapshot from loadMap is
     * never consumed because moveCount is 0 by then.
     */
    public final boolean undoMove() {
        if (this.moveCount == 0)
            return false;
        this.grid.clear();
        this.moveCount -= 1;
        int i = -1 + this.history.size();
        ArrayList localArrayList = (ArrayList) this.history.get(i);
        int j = localArrayList.size();
        for (int k = 0; ; k++) {
            if (k >= j) {
                this.history.remove(i);
                return true;
            }
            BlockPos localCell = (BlockPos) localArrayList.get(k);
            // The snapshot stores pixel positions in col and row, which is what the Block
            // constructor takes as x and y.
            Block localBall = new Block(localCell.kind, localCell.col, localCell.row);
            this.grid.addBlock(localBall);
        }
    }

    public final void restartMap() {
        loadMap();
    }

    /**
     * Called every tick: first finishes the scroll-in, then resolves chains only once no vanish
     * animation is running.
     */
    public final void settleTurn() {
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
                boolean z = this.grid.hasMoving();
                // A freshly placed ball defers the chain scan by one tick; the scan also waits
                // while any block is moving.
                if ((this.ballsSettled) && (this.chainPending) && !(z | this.disappearing))
                    this.chainPending = false;
                if (!this.ballsSettled)
                    this.ballsSettled = true;
                if (!this.chainPending) {
                    int i = this.pendingBlocks.size();
                    for (int j = 0; j < i; j++) {
                        Log.i("Map-checkMap", "连锁反应扫描");
                        Block localBall = (Block) this.pendingBlocks.get(j);
                        switch (localBall.getType()) {
                            case 0:
                            case 1:
                            case 2:
                                // Types 0-2 need runs of 3, type 3 runs of 4, type 4 runs of 5.
                                checkChain(localBall, 3);
                                break;
                            case 3:
                                checkChain(localBall, 4);
                                break;
                            case 4:
                                checkChain(localBall, 5);
                                break;
                            case 5:
                            case 6:
                            case 7: {
                                int finalType = localBall.getType();
                                int finalCell = localBall.getCellIndex();
                                ArrayList localArrayList1 = new ArrayList();
                                for (int n = 0; n < 4; n++) {
                                    localArrayList1.clear();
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
                                    for (int m = 0; m < 4; m++) {
                                        if (lineDirections[(n * 4 + m)] == -1) {
                                            localArrayList1.add(localBall);
                                        } else {
                                            int neighborOffset = neighborOffsets[lineDirections[(n * 4 + m)]] + finalCell;
                                            Block neighbor = this.grid.findBlockAt(neighborOffset);
                                            if (neighbor == null || finalType != neighbor.getType())
                                                break;
                                            localArrayList1.add(neighbor);
                                        }
                                    }
                                    if (localArrayList1.size() == 4) {
                                        checkRunEdges(localArrayList1);
                                        clearRun(localArrayList1, 1);
                                    }
                                }
                                break;
                            }
                            case 8:
                                explodeBlock(localBall);
                                break;
                            default:
                                break;
                        }
                    }
                    // Only the blocks present at scan start are removed; blocks queued during this
                    // scan are kept for the next tick.
                    for (int j = 0; j < i; j++) {
                        this.pendingBlocks.remove(0);
                    }
                } else {
                    Log.i("Map-checkMap", "有移动的球，暂停连锁反应扫描");
                }
            }
            this.grid.updateAll();
            // Fires action 6 once when the player has cleared the board by their own moves and no
            // hint is active.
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

    public final void resetForNewGame() {
        bonusMode = false;
        resetState();
        loadMap();
    }

    public final boolean isIdle() {
        return (!animating) && (this.pendingBlocks.size() == 0);
    }
}
