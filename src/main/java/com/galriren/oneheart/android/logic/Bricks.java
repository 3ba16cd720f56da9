/*
 * Runs a 4x4 sliding-tile mini-game. create builds a solved board and scrambles it by walking the
 * blank cell along a fixed path. onPressAction queues presses inside the board, and update takes
 * one queued press at a time, slides the adjacent piece into the blank over ANIMATION_TIME, then
 * swaps the two cells. gameBoard is indexed [x][y], and each GamePiece keeps its solved-board
 * coordinates, so the puzzle is solved when every piece sits at its own coordinates. Once won,
 * draw fades the board out before the game effects run.
 */
package com.galriren.oneheart.android.logic;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.galriren.oneheart.android.logic.control.MiniGame;
import com.galriren.oneheart.android.media.sounds.Priority;
import com.galriren.oneheart.android.media.sounds.SoundFlag;
import com.galriren.oneheart.android.model.structures.Position;
import com.galriren.oneheart.android.screens.OneHeart;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;

import java.util.EnumSet;
import java.util.LinkedList;
import java.util.Queue;

public class Bricks extends MiniGame
{
    /**
     * Seconds for one piece to slide, and also the length of the fade-out after winning.
     */
    private static final float ANIMATION_TIME = 0.5f;
    private static final Position CORNER = new Position(298, 84);
    /**
     * Shared by the slide animation and the win fade; it is reset to zero after each completed
     * slide.
     */
    private float animation_time = 0f;
    /**
     * Cell size in pixels, read in initialize; it is used both for hit-testing presses and for
     * drawing.
     */
    private int PIECE_W;
    private int PIECE_H;
    /**
     * Piece images in row-major solved order; GamePiece picks entry y * 4 + x.
     */
    private final int[] PARTS = { 484, 485, 487, 488, 490, 491, 492, 494, 496, 479, 480, 483, 486,
            481, 482, 489 };
    private GamePiece[][] gameBoard;
    /**
     * Screen positions of presses, consumed one per update while no piece is moving.
     */
    private final Queue<Position> moves = new LinkedList<>();
    /**
     * Board cell whose piece is not drawn; moves swap the clicked piece with this cell.
     */
    private Position blankPiecePosition;
    private boolean isMotionOn = false;
    /**
     * Scratch result of convertFromScreenToBoard, overwritten on every call.
     */
    private final Position position = new Position();
    /**
     * Board cell whose piece is currently sliding toward the blank; create also uses it as a
     * temporary target.
     */
    private final Position animatedPiece = new Position();

    Bricks(OneHeart game)
    {
        super(game);
    }

    @Override
    protected void allocateResources()
    {

    }

    @Override
    public void initialize()
    {
        // Replays the win sound when the game is initialized in an already won state.
        if(isWon())
            sounds.add(1821, Priority.Medium);

        // Every cell uses the size of the first entry's region.
        PIECE_W = loader.getLocationObject(484).getRegionWidth();
        PIECE_H = loader.getLocationObject(484).getRegionHeight();
    }

    @Override
    protected void releaseResources()
    {

    }

    @Override
    protected void onActivate()
    {

    }

    @Override
    protected void onDeactivate()
    {

    }

    @Override
    public void reload()
    {
        create();
    }

    @Override
    protected void create()
    {
        // The blank starts at the solved position (3,2), so the piece created there is the hidden
        // one.
        blankPiecePosition = new Position(3, 2);

        gameBoard = new GamePiece[4][4];
        gameBoard[0][0] = new GamePiece(0, 0);
        gameBoard[1][0] = new GamePiece(1, 0);
        gameBoard[2][0] = new GamePiece(2, 0);
        gameBoard[3][0] = new GamePiece(3, 0);
        gameBoard[0][1] = new GamePiece(0, 1);
        gameBoard[1][1] = new GamePiece(1, 1);
        gameBoard[2][1] = new GamePiece(2, 1);
        gameBoard[3][1] = new GamePiece(3, 1);
        gameBoard[0][2] = new GamePiece(0, 2);
        gameBoard[1][2] = new GamePiece(1, 2);
        gameBoard[2][2] = new GamePiece(2, 2);
        gameBoard[3][2] = new GamePiece(3, 2);
        gameBoard[0][3] = new GamePiece(0, 3);
        gameBoard[1][3] = new GamePiece(1, 3);
        gameBoard[2][3] = new GamePiece(2, 3);
        gameBoard[3][3] = new GamePiece(3, 3);

        // Scramble the solved board by moving the blank piece along a fixed path.
        final Move[] moves = { Move.Bottom, Move.Left, Move.Top, Move.Left, Move.Left, Move.Top,
                Move.Right, Move.Bottom, Move.Bottom, Move.Bottom, Move.Left, Move.Top, Move.Right,
                Move.Right, Move.Top, Move.Right, Move.Bottom };

        // Because the walk starts from the solved board and only makes legal moves, the result
        // stays solvable. Worked example: the first Bottom move takes the blank from (3,2) to
        // (3,1), and the full path ends with the blank at (3,1).
        for(final Move move : moves)
        {
            int y = blankPiecePosition.y;
            int x = blankPiecePosition.x;

            // Top raises y and Bottom lowers it, so Move names follow the drawing direction, in
            // which y grows upward from CORNER.
            x += ((move == Move.Right) ? 1 : ((move == Move.Left) ? -1 : 0));
            y += ((move == Move.Top) ? 1 : ((move == Move.Bottom) ? -1 : 0));

            // Moves that would leave the 4x4 board are skipped rather than clamped.
            if((y < 0) || (y > 3) || (x < 0) || (x > 3))
                continue;

            animatedPiece.x = x;
            animatedPiece.y = y;

            if(isMovePossible(animatedPiece))
            {
                final GamePiece movedPiece = gameBoard[animatedPiece.x][animatedPiece.y];
                gameBoard[animatedPiece.x][animatedPiece.y] = gameBoard[blankPiecePosition.x][blankPiecePosition.y];
                gameBoard[blankPiecePosition.x][blankPiecePosition.y] = movedPiece;

                blankPiecePosition.x = animatedPiece.x;
                blankPiecePosition.y = animatedPiece.y;
            }
        }

        // Reset because draw and update read animatedPiece as the cell currently sliding.
        animatedPiece.clear();
    }

    @Override
    protected void onShow()
    {

    }

    @Override
    protected void onEnter()
    {

    }

    @Override
    protected boolean onHoverAction(final Position position)
    {
        return false;
    }

    @Override
    public boolean onPressAction(final Position position)
    {
        boolean handled = false;

        // Only presses inside the 4x4 board area are queued and reported as handled.
        if((position.x >= CORNER.x) && (position.y >= CORNER.y) &&
                (position.x < (CORNER.x + (PIECE_W * 4))) &&
                (position.y < (CORNER.y + (PIECE_H * 4))))
        {
            moves.add(position);
            sounds.remove(1449);

            handled = true;
        }

        return handled;
    }

    @Override
    protected boolean onTrailAction(final Position position)
    {
        return false;
    }

    @Override
    protected boolean onRaiseAction(final Position position)
    {
        return false;
    }

    @Override
    public void update(final float delta)
    {
        if(isWon())
        {
            // The fade time is clamped to ANIMATION_TIME, so the game effects run only after the
            // board has fully faded.
            animation_time = Math.min(animation_time + delta, ANIMATION_TIME);

            if(animation_time >= ANIMATION_TIME)
                executeGameEffects();
        }
        else
        {
            if(!isMotionOn)
            {
                // A new press is taken only when no slide is in progress, so queued presses play
                // one after another.
                final Position move = moves.poll();

                if(move != null)
                {
                    final Position position = convertFromScreenToBoard(move);

                    if(isMovePossible(position))
                    {
                        animatedPiece.x = position.x;
                        animatedPiece.y = position.y;
                        isMotionOn = true;

                        if(generator.generateBoolean())
                            sounds.add(1822, Priority.Medium, EnumSet.of(SoundFlag.AlwaysPlay));
                        else
                            sounds.add(1824, Priority.Medium, EnumSet.of(SoundFlag.AlwaysPlay));
                    }
                    else
                    {
                        // A press on a cell that is not next to the blank throws away all
                        // remaining queued presses.
                        moves.clear();
                    }
                }
            }
            else
            {
                // Clamping makes the exact equality test below reliable once the slide time is
                // reached.
                animation_time = Math.min(animation_time + delta, ANIMATION_TIME);

                if(animation_time == ANIMATION_TIME)
                {
                    // The swap happens only when the animation ends, so draw sees the old layout
                    // plus an offset until then.
                    animation_time = 0f;
                    final GamePiece movedPiece = gameBoard[animatedPiece.x][animatedPiece.y];
                    gameBoard[animatedPiece.x][animatedPiece.y] = gameBoard[blankPiecePosition.x][blankPiecePosition.y];
                    gameBoard[blankPiecePosition.x][blankPiecePosition.y] = movedPiece;

                    blankPiecePosition.x = animatedPiece.x;
                    blankPiecePosition.y = animatedPiece.y;
                    animatedPiece.clear();
                    isMotionOn = false;

                    // The solved check runs after every completed move, never mid-slide.
                    templateCheckPassCondition();
                }
            }
        }
    }

    @Override
    public void draw(SmartSpriteBatch batch, FrameBuffer buffer)
    {
        // The alpha drops linearly from 1 to 0 during the win fade, for example 0.5 when
        // animation_time is 0.25.
        if(isWon())
            batch.setColor(1, 1, 1, (ANIMATION_TIME - animation_time) / ANIMATION_TIME);
        else
            batch.setColor(1, 1, 1, 1);

        for(int x = (gameBoard.length - 1); x >= 0; --x)
        {
            for(int y = (gameBoard[x].length - 1); y >= 0; --y)
            {
                // The sliding piece is drawn shifted toward the blank by the elapsed fraction.
                // Example: a piece at (2,1) with the blank at (3,1) and moveRatio 0.5 is drawn
                // half a cell to the right.
                if((x == animatedPiece.x) && (y == animatedPiece.y))
                {
                    final float moveRatio = animation_time / ANIMATION_TIME;
                    final int stepX = (int)((blankPiecePosition.x - animatedPiece.x) * PIECE_W * moveRatio);
                    final int stepY = (int)((blankPiecePosition.y - animatedPiece.y) * PIECE_H * moveRatio);

                    batch.draw(loader.getLocationObject(gameBoard[x][y].part), CORNER.x + (PIECE_W * x) + stepX,
                            CORNER.y + (PIECE_H * y) + stepY, PIECE_W, PIECE_H);
                }
                else if((x != blankPiecePosition.x) || (y != blankPiecePosition.y))
                {
                    batch.draw(loader.getLocationObject(gameBoard[x][y].part), CORNER.x + (PIECE_W * x),
                            CORNER.y + (PIECE_H * y), PIECE_W, PIECE_H);
                }
            }
        }

        // Restores the batch tint so later drawing isn't faded.
        batch.setColor(Color.WHITE);
    }

    @Override
    protected void onFinish()
    {

    }

    @Override
    public void onWin()
    {
        sounds.add(1821, Priority.Medium);
        location.removeItem(94);
    }

    /**
     * Integer division maps pixels to cell indices. For example, if PIECE_W were 50, x = 400 gives
     * (400 - 298) / 50 = 2. The result is the shared position field, so callers must use it before
     * the next call.
     */
    private Position convertFromScreenToBoard(final Position position)
    {
        this.position.x = (position.x - CORNER.x) / PIECE_W;
        this.position.y = (position.y - CORNER.y) / PIECE_H;

        return this.position;
    }

    /**
     * True only for cells orthogonally adjacent to the blank; the blank itself and diagonal cells
     * give false.
     */
    private boolean isMovePossible(final Position clickedPiece)
    {
        return (((clickedPiece.x - blankPiecePosition.x) == 1) && (clickedPiece.y == blankPiecePosition.y)) ||
                (((clickedPiece.x - blankPiecePosition.x) == -1) && (clickedPiece.y == blankPiecePosition.y)) ||
                (((clickedPiece.y - blankPiecePosition.y) == 1) && (clickedPiece.x == blankPiecePosition.x)) ||
                (((clickedPiece.y - blankPiecePosition.y) == -1) && (clickedPiece.x == blankPiecePosition.x));
    }

    /**
     * Checks every cell, including the hidden blank piece, against its solved coordinates.
     */
    @Override
    protected boolean checkPassCondition()
    {
        for(int x = (gameBoard.length - 1); x >= 0; --x)
        {
            for(int y = (gameBoard[x].length - 1); y >= 0; --y)
            {
                if((x != gameBoard[x][y].x) || (y != gameBoard[x][y].y))
                    return false;
            }
        }

        return true;
    }

    @Override
    protected void executeGameEffects()
    {
        // Redirects item 742 to location 1261, which onLeaveLocation later tests to decide whether
        // to finish.
        configuration.getItem(742).setLinkLocation(1261);
        location.changeLocation(1261);

        achievements.setAchievement(1602);

        // Item 69 is deactivated only if location 1258 still holds it.
        if(locations.getLocation(1258).hasItem(69))
            configuration.getItem(69).setActive(false);

        locations.getLocation(1260).blockLocation();
        templateFinish();
    }

    @Override
    protected void onOuterAction(final int actionArgument)
    {

    }

    @Override
    protected void onChangeLocation()
    {

    }

    @Override
    protected void onLeaveLocation()
    {
        // Leaving after the win effects have set item 742's link finishes the mini-game.
        if(configuration.getItem(742).getLinkLocation() == 1261)
            templateFinish();
    }

    @Override
    protected void onExit()
    {

    }

    /**
     * Saves each cell's solved coordinates rather than the pieces themselves, followed by the
     * blank position. The order of the three entries must match the indices deserialize reads.
     */
    @Override
    public void serialize(final Store store)
    {
        final int[][] layoutX = new int[4][4];
        final int[][] layoutY = new int[4][4];

        for(int x = (gameBoard.length - 1); x >= 0; --x)
        {
            for(int y = (gameBoard[x].length - 1); y >= 0; --y)
            {
                layoutX[x][y] = gameBoard[x][y].x;
                layoutY[x][y] = gameBoard[x][y].y;
            }
        }

        store.data.add(layoutX);
        store.data.add(layoutY);
        store.data.add(blankPiecePosition);
    }

    /**
     * Rebuilds pieces from the saved coordinates, so each image is recomputed from PARTS.
     * gameBoard must already be allocated, because its sizes drive the loops.
     */
    @Override
    protected void deserialize(final Store store)
    {
        final int[][] layoutX = (int[][])store.data.get(0);
        final int[][] layoutY = (int[][])store.data.get(1);

        for(int x = (gameBoard.length - 1); x >= 0; --x)
        {
            for(int y = (gameBoard[x].length - 1); y >= 0; --y)
                gameBoard[x][y] = new GamePiece(layoutX[x][y], layoutY[x][y]);
        }

        blankPiecePosition = (Position)store.data.get(2);
    }

    /**
     * Directions the blank takes during the scramble in create.
     */
    private enum Move
    {
        Top,
        Right,
        Bottom,
        Left
    }

    private class GamePiece
    {
        // Solved-board coordinates of this piece and the image it shows.
        final int x, y, part;

        /**
         * For example, (3,2) takes PARTS index 11.
         */
        GamePiece(final int x, final int y)
        {
            this.x = x;
            this.y = y;
            part = PARTS[(y * 4) + x];
        }
    }
}
