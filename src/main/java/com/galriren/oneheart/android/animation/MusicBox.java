package com.galriren.oneheart.android.animation;

import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.galriren.oneheart.android.control.pause.Pausable;
import com.galriren.oneheart.android.control.pause.PauseFlag;
import com.galriren.oneheart.android.media.sounds.Priority;
import com.galriren.oneheart.android.utility.drawing.SmartSpriteBatch;

/**
 * Music played in music box. Works the same as LocationMusic, but also plays a
 * sound on start, draws its frames and hides the box item while playing.
 */
public class MusicBox extends LocationMusic implements Pausable {

	@Override
	protected void onCreate() {
		super.onCreate();
		// This replaces the duration set from the sound length in super.onCreate(); ten loops of
		// 1.75 s take 17.5 s.
		setDuration(1.75f);
		setLoopsCount(10);
	}

	@Override
	protected void onStart() {
		super.onStart();
		sounds.add(1701, Priority.Medium);
	}

	protected void onInitialize() {
		super.onInitialize();
		// remove item from location while playing
		location.removeItem(252);
	}

	@Override
	protected void draw(SmartSpriteBatch batch, FrameBuffer buffer) {
		super.draw(batch, buffer);

		drawRegular(batch);
	}

	protected void onFinish() {
		super.onFinish();
		location.addItem(252);
	}

	protected void reverseOnFinish() {
		location.removeItem(252);
	}

	public void signalPause(PauseFlag flag) {
		super.signalPause(flag);
		if (flag == PauseFlag.ApplicationPause) {
			// An application pause puts the item back as if the box had finished, and resume hides
			// it again.
			onFinish();
		}
	}

	public void signalResume(PauseFlag flag) {
		super.signalResume(flag);
		if (flag == PauseFlag.ApplicationPause) {
			reverseOnFinish();
		}
	}
	
}
