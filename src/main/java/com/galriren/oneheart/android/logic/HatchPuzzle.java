/*
 * Runs a tile-hopping puzzle on fifteen field items: a click on a tile is accepted only if the
 * tile is unvisited and among the moves allowed from the last accepted tile. create marks every
 * tile as a legal start, and onPressAction records each visit and rebuilds possibleMoves from a
 * fixed neighbour table keyed by position in TILES. The pass condition holds once all fifteen
 * tiles are visited. update pulses the legal tiles and, when no legal move is left, item 85, which
 * the player clicks to reset through reload. The two lists are the whole saved state, written and
 * read back in a fixed order.
 */
package com.galriren.oneheart.android.logic;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.utils.IntArray;
import com.galriren.oneheart.android.logic.control.MiniGame;
import com.galriren.oneheart.android.media.sounds.Priority;
import com.galriren.oneheart.android.model.code.store.StoreEvent;
import com.galriren.oneheart.android.model.structures.Pair;
import com.galriren.oneheart.android.model.structures.Position;
import com.galriren.oneheart.android.screens.OneHeart;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;

public class HatchPuzzle extends MiniGame {
    /**
     * Holds tile ids in the order they were accepted; the contains check before each add keeps it
     * free of duplicates, so its size counts distinct visits.
     */
    private IntArray visited = new IntArray(false, 16);                         // список посещённых клеток в поле
    /**
     * May still hold visited tiles after a move, because the neighbour table ignores visits, so
     * every reader filters against visited.
     */
    private IntArray possibleMoves = new IntArray(false, 16);                   // список возможных ходов для "коня" из текущей позиции

    private final Color VISIT_COLOR = new Color(0.3f, 0.1f, 0.1f, 1);   // цвет посещённой клетки
    /**
     * The reference is final but its alpha is rewritten by update every frame and copied into the
     * fade factor of each legal tile, so all of them pulse in step.
     */
    private final Color POSSI_COLOR = new Color(0.1f, 0.3f, 0.1f, 1);         // цвет зеленой клетки (возможный ход)
    private final Color IMPOS_COLOR = new Color(0.2f, 0.2f, 0.2f, 1);         // цвет неактивной клетки

    private final Color HORSE_COLOR = new Color(0.6f, 0.9f, 0.6f, 1);     // цвет коня

    /**
     * Period of both pulse timers, in the same units as the delta passed to update; it is shared
     * by the field and the horse.
     */
    private final float FADE_TIME = 2;
    private float fade_time = 0;
    /**
     * Midline of the field pulse: alpha = 0.92 + sin(phase) * 0.08, which swings between 0.84 and
     * 1.0.
     */
    private static final float FADE_THRESHOLD_FIELD = 0.92f;
    /**
     * Midline of the horse pulse: 0.85 + sin(phase) * 0.15, which swings between 0.70 and 1.0.
     */
    private static final float FADE_THRESHOLD_HORSE = 0.85f;

    // Отдельный таймер мигания коня.
    private float HORSE_FADE_TIME = 0.5f;   // Нужно заранее сделать начальное значение, чтобы они не совпадали.

    /**
     * Set by the press handler and by deserialize, read only by update to decide whether item 85
     * pulses.
     */
    private boolean hasNoChoice = false;    // Если находим, что хода коню уже и не осталось

    /**
     * Item ids of the field tiles; the move table in onPressAction refers to tiles by index here,
     * so reordering this array changes which moves are legal.
     */
    private final int[] TILES = {294, 295, 296, 297, 290, 291, 292,
            293, 287, 283, 284, 285, 286, 288, 289};
    // 85 - конь; нажатие на него сбрасывает головоломку.

    HatchPuzzle(OneHeart game) {
        // Only forwards the game; all puzzle state starts in the field initialisers and create.
        super(game);
    }

    @Override protected void allocateResources() {

    }

    @Override protected void initialize() {

    }

    @Override protected void create() {
        // Конструирование игры.

        // Стартовые клетки, в которые можно пытаться пойти.

        // конь

        configuration.getItem(85).setTintColor(HORSE_COLOR);
        // Restores the horse to full fade, which also stops a pulse left over from before a reset.
        configuration.getItem(85).setFadeFactor(1);

        // Камни поля

        for (int tile : TILES) {
            // Every tile starts as a legal first move, so the player may begin anywhere.
            possibleMoves.add(tile);
            configuration.getItem(tile).setTintColor(POSSI_COLOR);
        }
    }

    @Override protected void reload() {
        // Перезагружаем игру.
        sounds.add(1847, Priority.Medium);
        // Both lists must be emptied before create, which only appends; otherwise a reset would
        // keep old visits and duplicate tiles in possibleMoves.
        possibleMoves.clear();
        visited.clear();
        create();
    }

    @Override protected void onShow() {
        // Действия при моментальном отображении конструкции.
        for (int name : TILES)
            if (!visited.contains(name)) {
                // Recolours from the lists alone; the fade of legal tiles is left to update, which
                // rewrites it every frame.
                if (possibleMoves.contains(name)) {
                    // Доступна, обновить состояние
                    configuration.getItem(name).setTintColor(POSSI_COLOR);
                } else {
                    // Недоступна, изменить состояние
                    configuration.getItem(name).setTintColor(IMPOS_COLOR);
                    configuration.getItem(name).setFadeFactor(1);
                }
            } else {
                // Посещённая клетка
                configuration.getItem(name).setTintColor(VISIT_COLOR);
                configuration.getItem(name).setFadeFactor(1);
            }
    }

    @Override protected void onEnter() {}

    @Override protected boolean onHoverAction(Position point)
    {
        return false;
    }

    @Override protected boolean onPressAction(Position point)
    {
        // Switched off only for the hit tests below; every return path switches it back on.
        calculator.setThickenAlgorithm(false);

        // Действия при нажатии на элемент. Возвращаем, обработано ли нажатие.
        if (!calculator.contains(85, point)) {
            // Коня не трогали - значит это, скорее всего, камень. Проверим, мы вообще возможность
            // перемещения на это место.
            for (int tile : TILES)
                if (calculator.contains(tile, point))
                    if (!visited.contains(tile) && possibleMoves.contains(tile)) {
                        // Recorded before the win check, so pressing the fifteenth tile makes
                        // visited.size equal TILES.length.
                        visited.add(tile);

                        configuration.getItem(tile).setTintColor(VISIT_COLOR);
                        configuration.getItem(tile).setFadeFactor(1);
                        // Cleared after the win check and before the table below refills it from
                        // the tile just pressed.
                        possibleMoves.clear();
                        sounds.add(1848, Priority.Medium);
                        // Проверка на победу.
                        templateCheckPassCondition();
                        // генерация нового списка возможных ходов.
                        if (tile == TILES[0]) {
                            // Example: pressing 294 (index 0) first leaves visited = [294] and
                            // possibleMoves = [292, 283], indexes 6 and 9.
                            possibleMoves.add(TILES[6]);
                            possibleMoves.add(TILES[9]);
                        }
                        else if (tile == TILES[1]) {
                            possibleMoves.add(TILES[8]);
                            possibleMoves.add(TILES[10]);
                            possibleMoves.add(TILES[7]);
                        } else if (tile == TILES[2]) {
                            possibleMoves.add(TILES[4]);
                            possibleMoves.add(TILES[9]);
                            possibleMoves.add(TILES[11]);
                        } else if (tile == TILES[3]) {
                            possibleMoves.add(TILES[5]);
                            possibleMoves.add(TILES[10]);
                        }
                        else if (tile == TILES[4]) {
                            possibleMoves.add(TILES[2]);
                            possibleMoves.add(TILES[10]);
                            possibleMoves.add(TILES[12]);
                        } else if (tile == TILES[5]) {
                            possibleMoves.add(TILES[3]);
                            possibleMoves.add(TILES[11]);
                            possibleMoves.add(TILES[13]);
                        } else if (tile == TILES[6]) {
                            possibleMoves.add(TILES[0]);
                            possibleMoves.add(TILES[8]);
                            possibleMoves.add(TILES[12]);
                            possibleMoves.add(TILES[14]);
                        } else if (tile == TILES[7]) {
                            possibleMoves.add(TILES[1]);
                            possibleMoves.add(TILES[9]);
                            possibleMoves.add(TILES[13]);
                        } else if (tile == TILES[8]) {
                            possibleMoves.add(TILES[1]);
                            possibleMoves.add(TILES[6]);
                            possibleMoves.add(TILES[13]);
                        } else if (tile == TILES[9]) {
                            possibleMoves.add(TILES[0]);
                            possibleMoves.add(TILES[2]);
                            possibleMoves.add(TILES[7]);
                            possibleMoves.add(TILES[14]);
                        } else if (tile == TILES[10]) {
                            possibleMoves.add(TILES[1]);
                            possibleMoves.add(TILES[3]);
                            possibleMoves.add(TILES[4]);
                        } else if (tile == TILES[11]) {
                            possibleMoves.add(TILES[2]);
                            possibleMoves.add(TILES[5]);
                            possibleMoves.add(TILES[12]);
                        } else if (tile == TILES[12]) {
                            possibleMoves.add(TILES[4]);
                            possibleMoves.add(TILES[6]);
                            possibleMoves.add(TILES[11]);
                        } else if (tile == TILES[13]) {
                            possibleMoves.add(TILES[8]);
                            possibleMoves.add(TILES[5]);
                            possibleMoves.add(TILES[7]);
                        } else if (tile == TILES[14]) {
                            possibleMoves.add(TILES[6]);
                            possibleMoves.add(TILES[9]);
                        }
                        // Если возможных ходов нет, конь начинает мигать.
                        hasNoChoice = true;
                        // обновляем данные цветов
                        for (int name : TILES)
                            if (!visited.contains(name)) {
                                if (possibleMoves.contains(name)) {
                                    // Доступна, обновить состояние
                                    configuration.getItem(name).setTintColor(POSSI_COLOR);
                                    // Any unvisited tile that is still a legal move clears the
                                    // flag; if none is found, the horse starts pulsing.
                                    hasNoChoice = false;
                                } else {
                                    // Недоступна, изменить состояние
                                    configuration.getItem(name).setTintColor(IMPOS_COLOR);
                                    configuration.getItem(name).setFadeFactor(1);
                                }
                            }

                        // Returning true reports the press as handled; a press on an illegal tile
                        // falls through the loop to the final return false.
                        calculator.setThickenAlgorithm(true);
                        return true;
                    }

        } else {
            // Нажатие на коня сбрасывает головоломку.
            reload();
            // Reset after reload, since reload does not touch the flag and the horse would
            // otherwise keep pulsing.
            hasNoChoice = false;

            calculator.setThickenAlgorithm(true);
            return false;
        }

        calculator.setThickenAlgorithm(true);
        return false;
    }

    @Override protected boolean onTrailAction(Position point)
    {
        return false;
    }

    @Override protected boolean onRaiseAction(Position point)
    {

        return false;
    }

    @Override protected void update(float delta)
    {
        // Тут нужно обновлять всё зависящее от delta.
        if (fade_time < FADE_TIME) {
            // Worked values: at fade_time 0.5 the sine is 1 and alpha is 1.0; at 1.5 it is -1 and
            // alpha is 0.84.
            POSSI_COLOR.a = Math.min(1, FADE_THRESHOLD_FIELD + ((float)Math.sin(fade_time / FADE_TIME * 2f * Math.PI) *
                    (1 - FADE_THRESHOLD_FIELD)));
            // Clamped to FADE_TIME so the next frame takes the else branch and restarts the cycle
            // from zero.
            fade_time = Math.min(fade_time+delta, FADE_TIME);
        } else
            fade_time = 0;
        // мигание коня
        if (hasNoChoice) {
            // Starting at 0.5 rather than 0 puts the horse a quarter period out of phase with the
            // field.
            if (HORSE_FADE_TIME < FADE_TIME) {
                // Advanced before the value is computed, unlike the field timer, and clamped so
                // the next frame resets it to zero.
                HORSE_FADE_TIME = Math.min(HORSE_FADE_TIME + delta, FADE_TIME);
                float value = Math.min(1, FADE_THRESHOLD_HORSE + ((float) Math.sin(HORSE_FADE_TIME / FADE_TIME * 2f * Math.PI) *
                        (1 - FADE_THRESHOLD_HORSE)));

                // Only written while the flag is set; create puts it back to 1 on reset.
                configuration.getItem(85).setFadeFactor(value);
            } else
                HORSE_FADE_TIME = 0;

        }
        // проверка всех непосещённых клеток в списке возможных доступных на мигание
        for (int i = possibleMoves.size - 1; i >= 0; i--) {
            int possibleTile = possibleMoves.get(i);
            if (!visited.contains(possibleTile))
                configuration.getItem(possibleTile).setFadeFactor(POSSI_COLOR.a);
        }

        // Requests a redraw every frame so the pulsing colours reach the screen.
        zoomer.redrawCurrentBuffer(this);
    }

    @Override protected void draw(SmartSpriteBatch batch, FrameBuffer buffer)
    {
    }

    /**
     * Counts visits against the number of tiles; since visited has no duplicates, this means every
     * tile was visited exactly once.
     */
    @Override protected boolean checkPassCondition()
    {
        // Условие проверки на то, что данная головоломка пройдена.
        return visited.size == TILES.length;
    }

    /**
     * Swaps location items 463 and 459 for 462 and 475, closes the zoom, plays sound 1851 and
     * blocks location 463 so the solved puzzle cannot be reopened there.
     */
    @Override protected void executeGameEffects() {
        // Заменяем предметы локации.
        location.removeItem(463);
        location.removeItem(459);
        location.addItem(462);
        location.addItem(475);

        zoomer.hide();
        sounds.add(1851, Priority.Medium);
        // Убираем zoom у предмета 463 через Store.
        store.addExecution(StoreEvent.ItemSetZoom, new Pair<Integer, Integer>(463, -1));
        // Блокируем локацию 463.
        locations.getLocation(463).blockLocation();
    }

    // ИНТЕРФЕЙС ДЛЯ УВЕДОМЛЕНИЙ
    @Override protected void onDeactivate() {}
    @Override protected void onActivate() {}
    /**
     * Runs the item swap through the template wrapper rather than calling executeGameEffects
     * directly.
     */
    @Override protected void onWin() { templateExecuteGameEffects(); }
    @Override protected void onFinish() {}
    @Override protected void releaseResources() {}
    @Override protected void onOuterAction(int actionArgument) {}
    @Override protected void onChangeLocation() {}
    @Override protected void onLeaveLocation() {}
    @Override protected void onExit() {}

    @Override protected void serialize(Store store) {
        // The order of these two adds fixes the indexes that deserialize reads back: 0 for
        // visited, 1 for possibleMoves.
        store.data.add(visited);
        store.data.add(possibleMoves);
    }

    @Override protected void deserialize(Store store) {
        // Casts assume the entries were written by serialize in the same order.
        visited = (IntArray)store.data.get(0);
        possibleMoves = (IntArray)store.data.get(1);
        // hasNoChoice is rebuilt from the restored lists.
        hasNoChoice = true;
        // Same rule as the press handler: the horse pulses unless some unvisited tile is a legal
        // move.
        for (int name : TILES)
            if (!visited.contains(name) && possibleMoves.contains(name))
                hasNoChoice = false;
    }
}
