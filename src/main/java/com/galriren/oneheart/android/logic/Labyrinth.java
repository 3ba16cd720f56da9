/*
 * Runs a dark maze mini-game. A point, seen through a lit window, is steered by an on-screen
 * joystick toward goal item 119 and must avoid forbidden region 562. Until an outside action
 * lights the scene, everything is drawn black and presses only show a message. A press inside the
 * joystick circle picks one of eight directions and starts motion. update then moves the point
 * each frame and tests it against region 562 and the location's items; a hit resets it to the
 * latest checkpoint, advances the checkpoint, grants a hint point or wins. draw cuts a hole in the
 * blackness around the point and renders the joystick through a shader masked by a texture placed
 * at the point.
 */
package com.galriren.oneheart.android.logic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.galriren.oneheart.android.animation.control.Animation;
import com.galriren.oneheart.android.logic.control.MiniGame;
import com.galriren.oneheart.android.media.sounds.Priority;
import com.galriren.oneheart.android.media.sounds.SoundFlag;
import com.galriren.oneheart.android.model.structures.Position;
import com.galriren.oneheart.android.screens.OneHeart;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;

import java.util.EnumSet;

public class Labyrinth extends MiniGame {

    /**
     * Center of the joystick circle in scene units. Presses farther than JOYSTICK_RANGE from this
     * center do not steer.
     */
    private static final int JOYSTICK_X = 800;
    private static final int JOYSTICK_Y = 490;
    private static final int JOYSTICK_RANGE = 270;

    /**
     * Spawn point used while no checkpoint has been reached. setStartPosition picks this point or
     * one of the three checkpoint points below, by checkpoint index.
     */
    private static final int INITIAL_X = 136;
    private static final int INITIAL_Y = 165;

    private static final int CHECKPOINT_1_X = 269;
    private static final int CHECKPOINT_1_Y = 807;

    private static final int CHECKPOINT_2_X = 645;
    private static final int CHECKPOINT_2_Y = 639;

    private static final int CHECKPOINT_3_X = 988;
    private static final int CHECKPOINT_3_Y = 719;

    /**
     * Travel speed in scene units per second. On diagonals each axis moves VELOCITY times
     * SIN_COS_45, so the total speed stays VELOCITY.
     */
    private static final int VELOCITY = 30;

    /**
     * Seconds over which the direction wedge fades out after a steering press. The wedge and the
     * joystick are drawn at no more than JOYSTICK_ALPHA.
     */
    private static final float DISAPPEAR_TIME = 1.0f;
    private static final float JOYSTICK_ALPHA = 0.8f;

    /**
     * Position of exit item 118 as configured, read once in initialize.
     */
    private int EXIT_X;
    private int EXIT_Y;

    /**
     * Size of location object 560, the window drawn over the hole. The hole in the blackness is
     * MASK_W by MASK_H and centered on the point.
     */
    private int MASK_W;
    private int MASK_H;

    private Texture blackness;
    private Texture maskTexture;

    private TextureRegion joystick;
    private TextureRegion pie;

    private TextureRegion exit;

    private TextureRegion dot;
    private Animation hint;

    /**
     * Set to true only by onOuterAction, and saved. While false, the scene is solid black and the
     * joystick is ignored.
     */
    private boolean isLitUp = false;

    /**
     * Index of the last checkpoint reached, from 0 to 3. Checkpoints only count in order, and the
     * index picks the respawn point.
     */
    private int checkpoint = 0;
    private boolean isMoving = false;

    private final Position maskPosition = new Position();

    /**
     * Last chosen heading. It is kept when a press lands exactly on a sector boundary.
     */
    private Direction direction = Direction.N;
    private float disappear_time = 0.0f;

    /**
     * Uniform values for the fragment shader: the mask's lower-left corner in framebuffer
     * coordinates, and the mask texture's size in pixels.
     */
    private final Vector2 maskCoords = new Vector2();
    private final Vector2 maskDimensions = new Vector2();

    private ShaderProgram shader;
    /**
     * Combined projection and transform matrix. It is built on the first lit draw and reused after
     * that.
     */
    private Matrix4 matrix;

    /**
     * Point position in scene units, with y growing downward. These are floats so that small
     * per-frame steps add up; they are rounded into maskPosition for hit tests.
     */
    private float maskX;
    private float maskY;

    private final float SIN_COS_45 = (float) Math.sqrt(2) / 2.0f;

    Labyrinth(OneHeart one_heart) {
        super(one_heart);
    }

    @Override
    protected void create() {
        // Passes color and texture coordinates through unchanged, except that alpha is multiplied
        // by 256/255 before the fragment stage.
        final String VERTEX_SHADER = "attribute vec4 a_position;" + "attribute vec4 a_color;" + "attribute vec2 a_texCoord0;" + "uniform mat4 u_projTrans;" + "varying vec4 v_color;" + "varying vec2 v_texCoords;" + "void main(){" + "   v_color = a_color;" + "   v_color.a = v_color.a * (256.0/255.0);" + "   v_texCoords = a_texCoord0;" + "   gl_Position = u_projTrans * a_position;" + "}";

        // Multiplies the sprite alpha by the alpha of u_mask, placed in screen space at v_maskCoords.
        final String FRAGMENT_SHADER = "#ifdef GL_ES \n" + "#define LOWP lowp \n" + "precision mediump float; \n" + "#else \n" + "#define LOWP \n" + "#endif \n" + "varying LOWP vec4 v_color;" + "varying vec2 v_texCoords;" + "uniform vec2 v_maskCoords;" + "uniform vec2 v_maskDimensions;" + "uniform sampler2D u_texture;" + "uniform sampler2D u_mask;" + "void main(){" + "     vec4 texColor0 = texture2D(u_texture, v_texCoords);" + "     float maskX = gl_FragCoord.x - v_maskCoords.x;" + "     float maskY = gl_FragCoord.y - v_maskCoords.y;" + "     float maskTexCoordX = maskX / v_maskDimensions.x;" + "     float maskTexCoordY = maskY / v_maskDimensions.y;" + "     gl_FragColor = v_color * texColor0;" + "     gl_FragColor.a = gl_FragColor.a * texture2D(u_mask, vec2(maskTexCoordX, maskTexCoordY)).a;" + "}";

        // Used only while lit: draw sets it around the wedge and joystick and then clears it.
        shader = new ShaderProgram(VERTEX_SHADER, FRAGMENT_SHADER);
    }

    @Override
    protected void reload() {

    }

    @Override
    protected void allocateResources() {
        loader.loadTextureWithHighQuality("Miscellaneous/Others/JoystickMask.png");
    }

    @Override
    protected void initialize() {
        // The hole size comes from location object 560, while the shader's mask size comes from
        // the mask texture; each feeds a different draw.
        MASK_W = loader.getLocationObject(560).getRegionWidth();
        MASK_H = loader.getLocationObject(560).getRegionHeight();

        blackness = (Texture) loader.getFile("Miscellaneous/Blackness.jpg");

        maskTexture = (Texture) loader.getFile("Miscellaneous/Others/JoystickMask.png");

        maskDimensions.set(maskTexture.getWidth(), maskTexture.getHeight());

        EXIT_X = configuration.getItem(118).getInitialX();
        EXIT_Y = configuration.getItem(118).getInitialY();
    }

    @Override
    protected void onShow() {
        // Textures are looked up again here as well as in initialize. The regions used by draw are
        // fetched only here, so draw needs onShow to have run first.
        blackness = (Texture) loader.getFile("Miscellaneous/Blackness.jpg");

        maskTexture = (Texture) loader.getFile("Miscellaneous/Others/JoystickMask.png");

        joystick = loader.getLocationObject(559);
        pie = loader.getLocationObject(551);

        exit = loader.getLocationObject(118);

        dot = loader.getLocationObject(550);
    }

    @Override
    protected void onEnter() {
        // Entering stops motion and places the point at the spawn for the current checkpoint;
        // update then tracks hint animation 38.
        isMoving = false;

        setStartPosition();

        hint = location.getAnimation(38);
    }

    @Override
    protected boolean onHoverAction(Position position) {
        return false;
    }

    @Override
    protected boolean onPressAction(Position position) {
        boolean consume_click = true;

        // A press on exit item 118 is left unconsumed; every other press is consumed.
        if (location.searchItem(position) && location.getItem() == 118) {
            consume_click = false;
        } else {
            if (isLitUp) {
                // Any press while lit calls checker.onLocationReset, whether or not it lands
                // inside the circle.
                checker.onLocationReset();

                // Distance test against the joystick center. Example: a press at (900, 390) is
                // about 141 away, inside the 270 radius.
                if ((float) Math.sqrt(Math.pow(position.x - JOYSTICK_X, 2) + Math.pow(position.y - JOYSTICK_Y, 2)) < JOYSTICK_RANGE) {

                    // Angle in degrees, from -180 to 180, counterclockwise from east. y is flipped
                    // because scene y grows downward. For (900, 390), atan2(100, 100) gives 45
                    // degrees, which falls in the NE sector.
                    float degree = (float) Math.atan2(JOYSTICK_Y - position.y, position.x - JOYSTICK_X) / (float) (2.0f * Math.PI) * 360f;

                    // Eight 45-degree sectors are centered on the compass directions. A value
                    // exactly on a boundary, such as 22.5, matches no branch and keeps the
                    // previous direction.
                    if (degree > -22.5f && degree < 22.5f) {
                        direction = Direction.E;
                    } else if (degree > 22.5f && degree < 67.5f) {
                        direction = Direction.NE;
                    } else if (degree > 67.5f && degree < 112.5f) {
                        direction = Direction.N;
                    } else if (degree > 112.5f && degree < 157.5f) {
                        direction = Direction.NW;
                    } else if (degree > 157.5f || degree < -157.5f) {
                        direction = Direction.W;
                    } else if (degree > -157.5f && degree < -112.5f) {
                        direction = Direction.SW;
                    } else if (degree > -112.5f && degree < -67.5f) {
                        direction = Direction.S;
                    } else if (degree > -67.5f && degree < -22.5f) {
                        direction = Direction.SE;
                    }

                    sounds.addParallel(1732, EnumSet.of(SoundFlag.AlwaysPlay));

                    // Restarts the wedge fade and the motion. Motion then goes on every frame
                    // until a hit on region 562 or onEnter stops it.
                    disappear_time = DISAPPEAR_TIME;

                    cursor.enableClickPlace(Color.GREEN);

                    isMoving = true;
                } else {
                    // Outside the circle only a white click mark is shown; direction and motion
                    // are unchanged.
                    cursor.enableClickPlace(Color.WHITE);
                }
            } else {
                messages.setMessage(configuration.getMessage(1475));
            }
        }

        return consume_click;
    }

    @Override
    protected boolean onTrailAction(Position position) {
        return false;
    }

    @Override
    protected boolean onRaiseAction(Position position) {

        return true;
    }

    @Override
    protected void update(float delta) {
        // The fade timer counts down and stops at zero.
        if (disappear_time > 0.0f)
            disappear_time = Math.max(0.0f, disappear_time - delta);

        if (isMoving) {
            // N moves toward smaller y. Example for NE with delta 0.1: each axis moves 30 * 0.1 *
            // 0.7071, about 2.12, for a total step of 3.
            switch (direction) {
                case N:
                    maskY -= delta * VELOCITY;
                    break;
                case S:
                    maskY += delta * VELOCITY;
                    break;
                case W:
                    maskX -= delta * VELOCITY;
                    break;
                case E:
                    maskX += delta * VELOCITY;
                    break;
                case NE:
                    maskX += delta * VELOCITY * SIN_COS_45;
                    maskY -= delta * VELOCITY * SIN_COS_45;
                    break;
                case NW:
                    maskX -= delta * VELOCITY * SIN_COS_45;
                    maskY -= delta * VELOCITY * SIN_COS_45;
                    break;
                case SE:
                    maskX += delta * VELOCITY * SIN_COS_45;
                    maskY += delta * VELOCITY * SIN_COS_45;
                    break;
                case SW:
                    maskX -= delta * VELOCITY * SIN_COS_45;
                    maskY += delta * VELOCITY * SIN_COS_45;
                    break;
            }

            // Rounded integer copy of the position, used for the region and item tests and passed
            // to the hint animation.
            maskPosition.x = Math.round(maskX);
            maskPosition.y = Math.round(maskY);

            // Touching region 562 counts as a failure: motion stops and the point returns to the
            // current checkpoint's spawn.
            if (calculator.contains(562, maskPosition)) {
                isMoving = false;

                achievements.markLabyrinthFailure();

                setStartPosition();
            } else if (location.searchItem(maskPosition)) {
                int ID = location.getItem();

                if (ID == 119) {
                    // Reaching item 119 calls onWin directly, since checkPassCondition never
                    // passes.
                    onWin();
                } else if (ID == 556) {
                    // Item 556 grants one hint point and is then deactivated, so later passes over
                    // it do nothing.
                    if (configuration.getItem(ID).isActive()) {
                        hints.addHintPoint();

                        location.addAnimation(24);

                        messages.setMessage(configuration.getMessage(1468));

                        configuration.getItem(ID).setActive(false);
                    }
                } else if (checkpoint == 0) {
                    if (ID == 553) {
                        checkpoint = 1;

                        location.removeItem(552);

                        messages.setMessage(configuration.getItem(location.getItem()).getMessage());

                        sounds.add(1862, Priority.Medium);
                    }
                } else if (checkpoint == 1) {
                    if (ID == 554) {
                        checkpoint = 2;

                        location.removeItem(558);

                        messages.setMessage(configuration.getItem(location.getItem()).getMessage());

                        sounds.add(1862, Priority.Medium);
                    }
                } else if (checkpoint == 2) {
                    if (ID == 561) {
                        checkpoint = 3;

                        location.removeItem(557);

                        messages.setMessage(configuration.getItem(location.getItem()).getMessage());

                        sounds.add(1862, Priority.Medium);
                    }
                }
            }

            // Moving past the left edge, where maskX drops below 0, switches to location 1291.
            if (maskX < 0) {
                location.changeLocation(1291);
            }
        }

        // While hint animation 38 runs, it receives the rounded point position each frame.
        if (hint != null && !hint.isFinished())
            hint.setExtraData(maskPosition);
    }

    /**
     * Any checkpoint value of 3 or more uses the third checkpoint's point.
     */
    private void setStartPosition() {
        if (checkpoint == 0) {
            maskX = INITIAL_X;
            maskY = INITIAL_Y;
        } else if (checkpoint == 1) {
            maskX = CHECKPOINT_1_X;
            maskY = CHECKPOINT_1_Y;
        } else if (checkpoint == 2) {
            maskX = CHECKPOINT_2_X;
            maskY = CHECKPOINT_2_Y;
        } else {
            maskX = CHECKPOINT_3_X;
            maskY = CHECKPOINT_3_Y;
        }
    }

    @Override
    protected void draw(SmartSpriteBatch batch, FrameBuffer camera) {
        if (isLitUp) {
            // Four black strips, left, right, top and bottom, cover the 1741 by 979 scene outside
            // a MASK_W by MASK_H hole centered on the point. The +1 and -1 terms make each strip
            // reach one unit into the hole, so no gap shows at its edges.
            batch.draw(blackness, 0, 0, 1 + (maskX - MASK_W / 2), 979);
            batch.draw(blackness, maskX + (MASK_W / 2 - 1), 0, 1741 - maskX - MASK_W / 2, 979);

            batch.draw(blackness, 0, 0, 1741, 1 + (maskY - MASK_H / 2));
            batch.draw(blackness, 0, maskY + (MASK_H / 2 - 1), 1741, 979 - maskY - MASK_H / 2);

            batch.draw(loader.getLocationObject(560), maskX - MASK_W / 2, maskY - MASK_H / 2, MASK_W, MASK_H);

            // gl_FragCoord counts y from the bottom, so the mask corner's y is flipped. With maskY
            // 165 and a 200-pixel-high mask texture, the corner y is 979 - (165 + 100) = 714.
            maskCoords.set(maskX - (float) maskTexture.getWidth() / 2.0f, 979 - (maskY + (float) maskTexture.getHeight() / 2.0f));

            // The shader is set before its uniforms, so the values go to the program the batch is
            // now using.
            batch.setShader(shader);

            shader.setUniformf("v_maskCoords", maskCoords);
            shader.setUniformf("v_maskDimensions", maskDimensions);
            shader.setUniformi("u_mask", 1);

            if (matrix == null)
                matrix = batch.getProjectionMatrix().mul(batch.getTransformMatrix());

            shader.setUniformMatrix("u_projTrans", matrix);

            // The mask is bound to texture unit 1, which u_mask names. Unit 0 is then made active
            // again so that the batch's own texture binds land on unit 0.
            Gdx.gl20.glActiveTexture(GL20.GL_TEXTURE1);

            maskTexture.bind();

            Gdx.gl20.glActiveTexture(GL20.GL_TEXTURE0);

            pie.getTexture().bind();

            if (disappear_time > 0.0f) {
                // The wedge fades linearly: halfway through, at disappear_time 0.5, its alpha is
                // 0.8 * 0.5 = 0.4.
                float alpha = disappear_time / DISAPPEAR_TIME;

                batch.setColor(1.0f, 1.0f, 1.0f, JOYSTICK_ALPHA * alpha);

                // The wedge turns counterclockwise by the direction's angle around its left middle
                // edge, which sits on the joystick center. E uses a rotation of 0, so its origin
                // has no effect.
                switch (direction) {
                    case N:
                        batch.draw(pie, JOYSTICK_X, JOYSTICK_Y - pie.getRegionHeight() / 2.0f, 0, pie.getRegionHeight() / 2.0f, pie.getRegionWidth(), pie.getRegionHeight(), 1, 1, 90);
                        break;
                    case S:
                        batch.draw(pie, JOYSTICK_X, JOYSTICK_Y - pie.getRegionHeight() / 2.0f, 0, pie.getRegionHeight() / 2.0f, pie.getRegionWidth(), pie.getRegionHeight(), 1, 1, 270);
                        break;
                    case W:
                        batch.draw(pie, JOYSTICK_X, JOYSTICK_Y - pie.getRegionHeight() / 2.0f, 0, pie.getRegionHeight() / 2.0f, pie.getRegionWidth(), pie.getRegionHeight(), 1, 1, 180);
                        break;
                    case E:
                        batch.draw(pie, JOYSTICK_X, JOYSTICK_Y - pie.getRegionHeight() / 2.0f, 0, 0, pie.getRegionWidth(), pie.getRegionHeight(), 1, 1, 0);
                        break;
                    case NE:
                        batch.draw(pie, JOYSTICK_X, JOYSTICK_Y - pie.getRegionHeight() / 2.0f, 0, pie.getRegionHeight() / 2.0f, pie.getRegionWidth(), pie.getRegionHeight(), 1, 1, 45);
                        break;
                    case NW:
                        batch.draw(pie, JOYSTICK_X, JOYSTICK_Y - pie.getRegionHeight() / 2.0f, 0, pie.getRegionHeight() / 2.0f, pie.getRegionWidth(), pie.getRegionHeight(), 1, 1, 135);
                        break;
                    case SE:
                        batch.draw(pie, JOYSTICK_X, JOYSTICK_Y - pie.getRegionHeight() / 2.0f, 0, pie.getRegionHeight() / 2.0f, pie.getRegionWidth(), pie.getRegionHeight(), 1, 1, 315);
                        break;
                    case SW:
                        batch.draw(pie, JOYSTICK_X, JOYSTICK_Y - pie.getRegionHeight() / 2.0f, 0, pie.getRegionHeight() / 2.0f, pie.getRegionWidth(), pie.getRegionHeight(), 1, 1, 225);
                        break;
                }
            }

            batch.setColor(1.0f, 1.0f, 1.0f, JOYSTICK_ALPHA);

            batch.draw(joystick, JOYSTICK_X - joystick.getRegionWidth() / 2, JOYSTICK_Y - joystick.getRegionHeight() / 2, joystick.getRegionWidth(), joystick.getRegionHeight());

            // Color and shader are reset so that the exit and the dot below are drawn normally.
            batch.setColor(Color.WHITE);

            batch.setShader(null);
        } else {
            // When unlit, the whole scene is black, but the exit is still drawn on top.
            batch.draw(blackness, 0, 0, 1741, 979);
        }

        batch.draw(exit, EXIT_X, EXIT_Y, exit.getRegionWidth(), exit.getRegionHeight());

        if (isLitUp) {
            // The dot is drawn with its corner at the point, not centered on it.
            batch.draw(dot, maskX, maskY, dot.getRegionWidth(), dot.getRegionHeight());
        }
    }

    @Override
    protected boolean checkPassCondition() {
        // Never passes by itself; the win comes from update when the point reaches item 119.
        return false;
    }

    @Override
    protected void executeGameEffects() {
        // Moves item 119 from the scene into the inventory.
        location.removeItem(119);

        inventory.addToInventory(119, configuration.getItem(119).getMessage());
    }

    @Override
    protected void onActivate() {

    }

    @Override
    protected void onDeactivate() {

    }

    @Override
    protected void onWin() {
        executeGameEffects();

        if (achievements.canBeAchieved(1596)) {
            achievements.setAchievement(1596);
        }
    }

    @Override
    protected void onFinish() {

    }

    @Override
    protected void serialize(Store store) {
        // Writes the lit flag and then the checkpoint. deserialize reads them back by index 0 and
        // 1, so the order must match.
        store.data.add(isLitUp);
        store.data.add(checkpoint);
    }

    @Override
    protected void deserialize(Store store) {
        isLitUp = (Boolean) store.data.get(0);
        checkpoint = (Integer) store.data.get(1);

        // Puts the point back at the spawn for the restored checkpoint.
        setStartPosition();
    }

    @Override
    protected void releaseResources() {
        // Releases the mask texture loaded in allocateResources.
        loader.unloadFile("Miscellaneous/Others/JoystickMask.png");
    }

    @Override
    protected void onOuterAction(int action_argument) {
        // The only place the scene gets lit; until then, the press handler shows message 1475.
        isLitUp = true;

        messages.setMessage(configuration.getMessage(1430));
    }

    @Override
    protected void onChangeLocation() {

    }

    @Override
    protected void onLeaveLocation() {

    }

    @Override
    protected void onExit() {

    }

    /**
     * Eight headings, one per joystick sector.
     */
    private enum Direction {
        N,
        S,
        W,
        E,
        NE,
        NW,
        SE,
        SW
    }
}
