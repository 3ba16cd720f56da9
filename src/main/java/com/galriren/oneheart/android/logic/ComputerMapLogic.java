/*
 * Shows a small computer screen inside the zoom view, where the player picks one of nine marked
 * spots; each spot is tied to a location whose navigator image fades in on that screen. The three
 * arrays filled in create share one index: locationsIds[i], detectionIds[i] and chosenPlaces[i]
 * describe the same spot, and chosenIndex points at the selected one. Presses reach
 * highlightLocations through onPressAction and change the selection. Each frame, update moves the
 * alphas toward the selected spot, and draw blends those images into localBuffer and then onto the
 * caller's buffer. allocateResources must run before draw, because localBuffer is created there;
 * releaseResources frees it.
 */
package com.galriren.oneheart.android.logic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.galriren.oneheart.android.animation.control.Animation;
import com.galriren.oneheart.android.control.focus.FocusType;
import com.galriren.oneheart.android.logic.control.MiniGame;
import com.galriren.oneheart.android.media.sounds.Priority;
import com.galriren.oneheart.android.media.sounds.SoundFlag;
import com.galriren.oneheart.android.model.structures.Position;
import com.galriren.oneheart.android.model.wrappers.Item;
import com.galriren.oneheart.android.screens.OneHeart;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;

import java.util.EnumSet;

public class ComputerMapLogic extends MiniGame {

	/** Ширина целого миникомпьютера. */
	public static final int BUFFER_W = Math.round(350.0f);

	/** Высота целого миникомпьютера. */
	public static final int BUFFER_H = Math.round(220.0f);

	/** Ширина части миникомпьютера, занимаемая экраном. */
	private static final int LOCATION_W = Math.round(0.91866f * BUFFER_W);

	/** Абсолютное позиционирование экрана по X. */
	private int BUFFER_X = Math.round(9);

	/** Абсолютное позиционирование экрана по Y. */
	private int BUFFER_Y = Math.round(11);

	/** Относительное позиционирование экрана по X. */
	private int SCREEN_X;

	/** Относительное позиционирование экрана по Y. */
	private int SCREEN_Y;

	/** Фрейм-буффер для отображения локаций на миникомпьютере. */
	private FrameBuffer localBuffer;

	/** Номера локаций. */
	private int[] locationsIds;

	/** Номера предметов, ссылающихся на локации. */
	private int[] detectionIds;

	/** Номер выбранного предмета, ссылающегося на локацию. */
	private int detectionId = -1;

	/** Выбранные активные зоны. */
	private int[] chosenPlaces;

	/** Индекс выбранной зоны. */
	private int chosenIndex = -1;

	/** Прозрачности миникомпьютеров. */
	private float[] alphas;

	/** Анимация искажения. */
	private Animation distortion;

	/** Надо ли рисовать искажение. */
	private boolean isDistortionVisible = false;

	// Screen image.
	private TextureRegion miniature;

	// All miniature.
	private TextureRegion wholeMiniature;

	/** Загрузка ассетов в данный момент. */
	private boolean isLoadingAssets = false;

	protected ComputerMapLogic(final OneHeart game) {
		super(game);
	}

	@Override
	protected void create() {
		// These arrays must keep the same length and order, because one index addresses all three;
		// alphas takes its size from locationsIds.
		locationsIds = new int[] { 1287, 1291, 1272, 1270, 586, 1288, 1273, 1294, 55 };
		detectionIds = new int[] { 1005, 1018, 997, 1012, 1008, 1015, 1011, 999, 995 };
		chosenPlaces = new int[] { 1007, 993, 996, 1006, 994, 1010, 1017, 1013, 1003 };
		alphas = new float[locationsIds.length];
		distortion = pool.createAnimation(16);
	}

	@Override
	protected void reload() {

	}

	@Override
	protected void allocateResources() {
		// The guard keeps a repeated allocation from creating a second framebuffer.
		if (localBuffer == null) {
			localBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, BUFFER_W, BUFFER_H, false);
		}
	}

	@Override
	protected void initialize() {
		// SCREEN_X/Y keep the screen's offset inside the zoom view, which hit-testing uses.
		// BUFFER_X/Y are then moved by the zoomer corner to a drawing position, with Y mirrored
		// against 979. For example, corner y 100 gives 979 - (100 + 11 + 220) = 648.
		SCREEN_X = BUFFER_X;
		SCREEN_Y = BUFFER_Y;
		BUFFER_X = zoomer.getCorner().x + BUFFER_X;
		BUFFER_Y = 979 - (zoomer.getCorner().y + BUFFER_Y + BUFFER_H);

		distortion.templateInitialize();
		distortion.setLooping(true);
		distortion.templatePlay();
		distortion.setPosition(BUFFER_X, BUFFER_Y);

		for (int place : chosenPlaces) {
			configuration.getItem(place).setTintColor(Color.WHITE);
		}
	}

	@Override
	protected void onShow() {
		int currentLocationId = location.getLocationId();
		// Preselects the spot whose item links to the current location: it is marked red and the
		// current location's texture is preserved, while every other marker turns white. If
		// several spots match, the last one wins.
		for (int i = 0; i != detectionIds.length; i++) {
			Item item = configuration.getItem(detectionIds[i]);
			if (item.hasLinkLocation() && item.getLinkLocation() == currentLocationId) {
				detectionId = detectionIds[i];
				chosenIndex = i;
				location.preserveLocationTexture();
				configuration.getItem(chosenPlaces[i]).setTintColor(Color.RED);
				zoomer.redrawCurrentBuffer(this);
			} else {
				configuration.getItem(chosenPlaces[i]).setTintColor(Color.WHITE);
			}
		}
	}

	@Override
	protected void onEnter() {

	}

	@Override
	protected boolean onHoverAction(final Position position) {
		return false;
	}

	@Override
	protected boolean onPressAction(final Position position) {
		return highlightLocations(position);
	}

	@Override
	protected boolean onTrailAction(final Position position) {
		return false;
	}

	/**
	 * Returns whether the press was consumed. A press inside the screen either travels or passes
	 * through; a press elsewhere either changes the selected spot or clears it.
	 */
	private boolean highlightLocations(Position position) {
		boolean consumed = true;
		// Клик на самом компьютере.
		if (position.x >= SCREEN_X && position.x <= SCREEN_X + BUFFER_W && position.y >= SCREEN_Y && position.y <= SCREEN_Y + BUFFER_H) {
			// Клик на правильной локации.
			if (detectionId != -1) {
				// Разрешаем пальцу стать значком переместиться.
				cursor.enableClickPlace(Color.GREEN);
				// The screen acts only once a spot is selected: the cursor turns green, and then
				// the spot's linked location is opened.
				Item item = configuration.getItem(detectionId);
				// Переход на локацию, если это возможно.
				if (item.hasLinkLocation()) {
					// Pressing the spot of the current location only closes the zoom; any other
					// linked location triggers a location change.
					if (item.getLinkLocation() == location.getLocationId()) {
						zoomer.hide();
					} else {
						location.changeLocation(item.getLinkLocation());
					}
				}
			} else {
				consumed = false;
			}
			// Клик на любом другом месте.
		} else {
			// The thicken algorithm is on only while the zoomer hit search runs. Every path out of
			// this branch switches it off again.
			calculator.setThickenAlgorithm(true);
			// Ищем попадание "уменьшенного в zoomer" объекта.
			if (zoomer.searchItemZoomPosition(position)) {
				int id = zoomer.getItem();
				// Если что-то было выбрано ранее.
				if (chosenIndex != -1) {
					configuration.getItem(chosenPlaces[chosenIndex]).setTintColor(Color.WHITE);
				}
				// Ищем и помечаем новую выбранную зону.
				for (int i = 0; i != detectionIds.length; i++) {
					// chosenIndex changes only if id is one of detectionIds; otherwise it keeps
					// the old index, whose marker was just whitened.
					if (detectionIds[i] == id) {
						chosenIndex = i;
						break;
					}
				}
				// Нажатие на правильную область.
				if (id == detectionId) {
					// Pressing the already selected spot again only restores its red marker.
					configuration.getItem(chosenPlaces[chosenIndex]).setTintColor(Color.RED);
					calculator.setThickenAlgorithm(false);
					return consumed;
				} else if (id != 225 && chosenIndex != -1 && detectionIds[chosenIndex] == id) {
					// acquireAssets runs only when the loop above found id, which the last check
					// confirms, and when id is not 225.
					acquireAssets(id);
					calculator.setThickenAlgorithm(false);
					return consumed;
				}
				// Клик на каком-то пустом месте.
			} else {
				// Если что-то было выбрано ранее.
				if (detectionId != -1) {
					// Возвращаем игре вид.
					configuration.getItem(chosenPlaces[chosenIndex]).setTintColor(Color.WHITE);
					// Pressing empty space clears the selection, so update fades every image out
					// and the distortion returns.
					detectionId = -1;
					chosenIndex = -1;
				}
			}
			calculator.setThickenAlgorithm(false);
			consumed = false;
		}
		return consumed;
	}

	/**
	 * A load that is still pending is discarded before another starts. Assets are prepared only
	 * when the location has no navigator buffer yet. The snapshot itself is rendered later in
	 * draw, once canSnapshotBeCreated allows it.
	 */
	private void acquireAssets(int id) {
		if (isLoadingAssets) {
			snapshots.deleteAssets();
		}
		// Обновляем id, например, если тот же самый значок объекта.
		detectionId = id;
		// Загрузка ассетов для данной локации.
		if (!buffers.isNavigatorBufferCreated(locationsIds[chosenIndex])) {
			snapshots.prepareAssets(locationsIds[chosenIndex]);
			isLoadingAssets = true;
		}
		// Помечается окончательное нажатие.
		configuration.getItem(chosenPlaces[chosenIndex]).setTintColor(Color.RED);
		// Проигрывается звук и дается подсказка для возвращения.
		sounds.add(1716, Priority.Medium, EnumSet.of(SoundFlag.AlwaysPlay));
		zoomer.redrawCurrentBuffer(this);
		cursor.enableClickPlace(Color.GREEN);
	}

	@Override
	protected boolean onRaiseAction(final Position position) {
		return false;
	}

	@Override
	protected void update(final float delta) {
		distortion.templateUpdate(delta);
		// Redraws every frame so that the animation and the fading stay visible.
		zoomer.redrawCurrentBuffer(this);

		// The distortion shows until the selected alpha reaches 1. Alpha rises by delta, so a full
		// fade-in takes about one second; for example, 0.99 plus 0.016 is clamped to 1. With no
		// selection, every alpha falls and the distortion stays.
		isDistortionVisible = true;
		for (int i = 0; i != alphas.length; i++) {
			if (i == chosenIndex) {
				alphas[i] = Math.min(alphas[i] + delta, 1.0f);
				if (alphas[i] == 1.0f) {
					isDistortionVisible = false;
				}
			} else {
				if (alphas[i] > 0.0f) {
					alphas[i] = Math.max(alphas[i] - delta, 0.0f);
				}
			}
		}
	}

	@Override
	protected void draw(SmartSpriteBatch batch, FrameBuffer buffer) {
		// Both are ended so that localBuffer can be bound; they begin again before return, as they
		// were on entry.
		batch.end();
		buffer.end();

		// Renders the prepared assets into the selected location's navigator buffer and clears the
		// pending flag.
		if (isLoadingAssets && snapshots.canSnapshotBeCreated()) {
			snapshots.createSnapshot(batch, buffers.obtainNavigatorBuffer(locationsIds[chosenIndex]));
			isLoadingAssets = false;
		}

		localBuffer.begin();
		// Рисуем все доступные локации.

		Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
		Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// dAlpha stacks layer coverage as s + (1 - s) * d; two layers of 0.5 give 0.5, then 0.75.
		// It stays 0 when nothing is drawn.
		float dAlpha = 0.0f;

		batch.begin();
		for (int i = 0; i != alphas.length; i++) {
			// Spots with zero alpha, or whose buffer does not exist yet, are skipped.
			if (alphas[i] > 0.0f && buffers.isNavigatorBufferCreated(locationsIds[i])) {
				FrameBuffer source = buffers.obtainNavigatorBuffer(locationsIds[i]);

				if (miniature == null) {
					// One region is reused for every source. It crops LOCATION_W by BUFFER_H,
					// about 322 by 220, from each texture.
					miniature = new TextureRegion(source.getColorBufferTexture(), 0, 0, LOCATION_W, BUFFER_H);
				} else {
					miniature.setTexture(source.getColorBufferTexture());
				}

				// Зависимость от альфы должна быть линейной, чтобы проявились все нюансы ( 0.0 - 0.0, 0.5 - 0.5, 1.0 - 1.0).
				float sAlpha = alphas[i] / 1.0f;

				batch.setColor(1.0f, 1.0f, 1.0f, sAlpha);
				batch.draw(miniature, 0.0f, 0.0f, 1741.0f, 979.0f);

				// Расчет совмещения альфа-каналов совмещаемых миникомпьютеров.
				dAlpha = sAlpha + (1.0f - sAlpha) * dAlpha;
			}
		}
		batch.end();

		// With only alpha writable, this clear makes localBuffer fully opaque and keeps its
		// colors. The mask is then restored, and the clear color becomes transparent black for
		// later clears.
		Gdx.gl20.glColorMask(false, false, false, true);
		Gdx.gl20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
		Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
		Gdx.gl20.glColorMask(true, true, true, true);
		Gdx.gl20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);

		localBuffer.end();

		if (wholeMiniature == null) {
			wholeMiniature = new TextureRegion(localBuffer.getColorBufferTexture(), 0, 0, BUFFER_W, BUFFER_H);
			// Flipped because framebuffer textures are stored bottom-up.
			wholeMiniature.flip(false, true);
		} else {
			wholeMiniature.setTexture(localBuffer.getColorBufferTexture());
		}

		// The result is dimmed by the focus lightness of ZoomInventory.
		float lightnessLevel = focus.getLightnessLevel(FocusType.ZoomInventory);
		batch.setColor(lightnessLevel, lightnessLevel, lightnessLevel, 1.0f);

		buffer.begin();
		batch.begin();
		// While the distortion shows, the animation is drawn unblended and the screen is blended
		// over it with dAlpha. Once fully faded in, the screen is drawn opaque without blending.
		if (isDistortionVisible) {
			batch.disableBlending();
			distortion.templateDraw(batch, localBuffer);
			batch.enableBlending();
			batch.setColor(lightnessLevel, lightnessLevel, lightnessLevel, dAlpha);
			batch.draw(wholeMiniature, BUFFER_X, BUFFER_Y, BUFFER_W, BUFFER_H);
		} else {
			batch.disableBlending();
			batch.draw(wholeMiniature, BUFFER_X, BUFFER_Y, BUFFER_W, BUFFER_H);
			batch.enableBlending();
		}
		// Resets the tint so that later draws are not dimmed.
		batch.setColor(Color.WHITE);
	}

	@Override
	protected void onChangeLocation() {

	}

	@Override
	protected boolean checkPassCondition() {
		return false;
	}

	@Override
	protected void executeGameEffects() {

	}

	@Override
	protected void onLeaveLocation() {
		
	}
	
	@Override
	protected void onActivate() {

	}

	@Override
	protected void onDeactivate() {

	}

	@Override
	protected void onWin() {

	}

	@Override
	protected void onFinish() {

	}

	@Override
	protected void onOuterAction(final int actionArgument) {

	}

	@Override
	protected void onExit() {
		
	}
	
	@Override
	protected void serialize(final Store store) {

	}

	@Override
	protected void deserialize(final Store store) {

	}

	@Override
	protected void releaseResources() {
		// Clearing the field lets allocateResources create a new buffer later.
		if (localBuffer != null) {
			localBuffer.dispose();
			localBuffer = null;
		}
	}

}
