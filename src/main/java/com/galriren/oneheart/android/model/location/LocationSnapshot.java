/*
 * Renders a still image of a given location into an off-screen frame buffer: its background, its
 * items, and one frame of each of its animations and mini-games. Callers first call prepareAssets
 * to queue the textures and create the animations and mini-games. They then poll
 * canSnapshotBeCreated until the loader is ready, call createSnapshot, and finish with
 * deleteAssets to unload the textures. Separately, preserveSnapshot copies one frame buffer into
 * another with alpha forced to opaque.
 */
package com.galriren.oneheart.android.model.location;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.galriren.oneheart.android.animation.control.Animation;
import com.galriren.oneheart.android.assets.Report;
import com.galriren.oneheart.android.logic.control.MiniGame;
import com.galriren.oneheart.android.model.wrappers.Item;
import com.galriren.oneheart.android.model.wrappers.Location;
import com.galriren.oneheart.android.module.Module;
import com.galriren.oneheart.android.screens.OneHeart;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;

public class LocationSnapshot extends Module {

    /**
     * Used only by preserveSnapshot. It passes the texture colour through unchanged and sets every
     * fragment's alpha to 1, so the copy is fully opaque whatever the source alpha was.
     */
    private final ShaderProgram copyShader;

    private TextureRegion region;
    /**
     * Set by createSnapshot, which stops canSnapshotBeCreated from reporting true again until
     * prepareAssets or deleteAssets clears it.
     */
    private boolean isAssetsLoaded;
    private final Array<MiniGame> games;
    private final Array<Animation> animations;
    private Location showedLocation;

    public LocationSnapshot() {
        isAssetsLoaded = false;
        games = new Array<>();
        animations = new Array<>();

        String vertexShader = "attribute vec4 a_position;" +
                "attribute vec4 a_color;" +
                "attribute vec2 a_texCoord0;" +
                "uniform mat4 u_projTrans;" +
                "varying vec4 v_color;" +
                "varying vec2 v_texCoords;" +
                "void main(){" +
                "   v_color = a_color;" +
                "   v_color.a = v_color.a * (256.0/255.0);" +
                "   v_texCoords = a_texCoord0;" +
                "   gl_Position = u_projTrans * a_position;" +
                "}";
        String fragmentShader =
                "#ifdef GL_ES \n" +
                        "#define LOWP lowp \n" +
                        "precision mediump float; \n" +
                        "#else \n" +
                        "#define LOWP \n" +
                        "#endif \n" +
                        "varying LOWP vec4 v_color;" +
                        "varying vec2 v_texCoords;" +
                        "uniform sampler2D u_texture;" +
                        "void main(){" +
                        "     gl_FragColor = texture2D(u_texture, v_texCoords);" +
                        "     gl_FragColor.a = 1.0;" +
                        "}";
        copyShader = new ShaderProgram(vertexShader, fragmentShader);
    }

    @Override
    public void initialize(OneHeart game) {
        super.initialize(game);
    }

    /**
     * Must be called while batch and from are both active. It ends both, draws from's colour
     * texture into to, then begins from and batch again so the caller's drawing can continue.
     */
    public void preserveSnapshot(SmartSpriteBatch batch, FrameBuffer from, FrameBuffer to) {
        batch.end();
        from.end();
        // The region is built once and flipped vertically, because frame buffer textures are
        // stored upside down. Later calls only swap in the current texture, keeping the flip and
        // the 1600 by 979 source area.
        if (region == null) {
            region = new TextureRegion(from.getColorBufferTexture(), 0, 0, 1600, 979);
            region.flip(false, true);
        } else {
            region.setTexture(from.getColorBufferTexture());
        }

        to.begin();
        batch.begin();
        batch.setShader(copyShader);

        // The 1600-wide source area is stretched horizontally to 1741 wide; the height stays at
        // 979.
        batch.draw(region, 0, 0, 1741, 979);

        batch.setShader(null);
        batch.end();
        to.end();

        from.begin();
        batch.begin();
    }

    /**
     * Starts loading the location's auxiliary textures, creates its animations and mini-games, and
     * has the mini-games allocate their resources. Initialization waits for createSnapshot.
     * Calling this twice without a snapshot in between appends to the lists rather than replacing
     * them.
     */
    public void prepareAssets(int id) {
        loader.loadAuxiliaryLocationTextures(id);
        showedLocation = locations.getLocation(id);
        IntArray locationAnimations = showedLocation.getAnimations();

        if (locationAnimations != null) {
            for (int i = 0; i != locationAnimations.size; ++i) {
                animations.add(pool.createAnimation(locationAnimations.get(i)));
            }
        }

        IntArray locationMiniGames = showedLocation.getGames();
        if (locationMiniGames != null) {
            for (int i = 0; i != locationMiniGames.size; ++i) {
                games.add(minigames.createGame(locationMiniGames.get(i)));
            }
        }

        for (MiniGame game : games) {
            game.templateAllocateResources();
        }
        isAssetsLoaded = false;
    }

    /**
     * True when the loader has finished and no snapshot has been made since the last
     * prepareAssets.
     */
    public boolean canSnapshotBeCreated() {
        return !isAssetsLoaded && loader.isReady();
    }

    /**
     * Returns null as soon as an item texture is missing, after ending the batch and buffer and
     * releasing the animations and mini-games.
     */
    public Texture createSnapshot(SmartSpriteBatch batch, FrameBuffer buffer) {
        loader.obtainAuxiliaryLocationTextures();
        // Set immediately, so canSnapshotBeCreated turns false even if the method returns early
        // below.
        isAssetsLoaded = true;

        buffer.begin();
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batch.begin();
        // Blending is turned off for the background so it replaces the cleared pixels outright,
        // then turned back on so the items blend over it.
        batch.disableBlending();
        batch.draw(loader.getAuxiliaryLocation(), 0.0f, 0.0f, 1600.0f, 979.0f);
        batch.enableBlending();

        IntArray locationItems = showedLocation.getItemsToDraw();
        for (int i = 0; i != locationItems.size; ++i) {
            int itemID = locationItems.get(i);

            TextureRegion region = loader.getAuxiliaryObject(itemID, Report.ReportOnFail);
            if (region == null) {
                batch.end();
                buffer.end();
                releaseAnimationsAndGames();
                return null;
            }

            // Draw item itself
            Item loaded = configuration.getItem(itemID);
            // The tint colour and fade factor become the batch colour. Untinted items stay white
            // with only the fade as alpha; for example, a fade of 0.5 draws the texture at half
            // opacity.
            if (loaded.isTinted()) {
                float R = loaded.getTintR();
                float G = loaded.getTintG();
                float B = loaded.getTintB();
                float A = loaded.getFadeFactor();
                batch.setColor(R, G, B, A);
            } else {
                batch.setColor(1.0f, 1.0f, 1.0f, loaded.getFadeFactor());
            }
            // A multi-position item is drawn once per stored position, each copy with the same
            // rotation.
            if (loaded.isMultiPosition()) {
                for (int k = 0; k != loaded.getPositionsCount(); ++k) {
                    batch.draw(region, loaded.getX(k), loaded.getY(k),
                            region.getRegionWidth(), region.getRegionHeight(), loaded.getRotation());
                }
            } else {
                batch.draw(region, loaded.getInitialX(), loaded.getInitialY(),
                        region.getRegionWidth(), region.getRegionHeight(), loaded.getRotation());
            }
            // Resets the colour so the next item and the animations are not drawn with this item's
            // tint.
            batch.setColor(Color.WHITE);
        }

        // Each animation and mini-game is initialized and started only to render a single frame
        // into the buffer.
        for (Animation animation : animations) {
            animation.templateInitialize();
            animation.templatePlay();
            animation.drawSnapshot(batch, buffer);
        }

        for (MiniGame game : games) {
            game.templateInitialize();
            game.templateOnShow();
            game.templateDraw(batch, buffer);
        }

        batch.end();

        // With only the alpha channel writable, this clear sets alpha to 1 everywhere while
        // keeping the drawn colours, which makes the snapshot opaque.
        Gdx.gl20.glColorMask(false, false, false, true);
        Gdx.gl20.glClearColor(0, 0, 0, 1);
        Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

        buffer.end();

        // Released only after buffer.end().
        releaseAnimationsAndGames();

        // Restores writes to all channels and a transparent clear colour for later drawing.
        Gdx.gl20.glColorMask(true, true, true, true);
        Gdx.gl20.glClearColor(0, 0, 0, 0);
        return buffer.getColorBufferTexture();
    }

    /**
     * The lists are cleared so the next prepareAssets starts empty.
     */
    private void releaseAnimationsAndGames() {
        for (Animation animation : animations) {
            animation.templateFinalize();
        }
        animations.clear();

        for (MiniGame game : games) {
            game.templateReleaseResources();
        }
        games.clear();
    }

    /**
     * Must follow prepareAssets, because it reads the shown location's ID.
     */
    public void deleteAssets() {
        loader.unloadAuxiliaryLocationTextures(showedLocation.getId());
        showedLocation = null;
        isAssetsLoaded = false;
    }
}
