/*
 * Runs a post-processing chain of bloom, CRT monitor, vignette and zoom effects as a game module.
 * initialize builds the processor and the four effects, chains them, files each one under its
 * EffectType ordinal, and switches all of them off. Callers then turn effects on and off by type
 * and wrap scene drawing in capture and captureEnd before rendering to the screen or to a frame
 * buffer. initialize must run before any other method, since the processor and the array slots
 * stay null until then.
 */
package com.galriren.oneheart.android.utility;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.bitfire.postprocessing.PostProcessor;
import com.bitfire.postprocessing.PostProcessorEffect;
import com.bitfire.postprocessing.effects.Bloom;
import com.bitfire.postprocessing.effects.CrtMonitor;
import com.bitfire.postprocessing.effects.Vignette;
import com.bitfire.postprocessing.effects.Zoomer;
import com.bitfire.postprocessing.filters.CrtScreen;
import com.bitfire.postprocessing.filters.RadialBlur;
import com.bitfire.utils.ShaderLoader;
import com.galriren.oneheart.android.configuration.consts.Consts;
import com.galriren.oneheart.android.module.Module;
import com.galriren.oneheart.android.screens.OneHeart;

public class Effects extends Module {

  /**
   * This is read when the class loads, so Gdx.app must already exist by then.
   */
  private static final boolean isDesktop = Gdx.app.getType() == Application.ApplicationType.Desktop;
  /**
   * The period at which the monitor's time value wraps back to zero.
   */
  private static final float MONITOR_TIME = 50;
  /**
   * The array is indexed by EffectType ordinal, so its length of 4 must match the number of enum
   * constants.
   */
  private final PostProcessorEffect[] effects;
  private PostProcessor processor;
  private CrtMonitor monitor;
  private float monitor_time;

  public Effects() {
    effects = new PostProcessorEffect[4];
  }

  @Override
  public void initialize(final OneHeart game) {
    super.initialize(game);
    // This is set before any effect is built, so their shaders load from this folder.
    ShaderLoader.BasePath = "Shaders/";
    processor = new PostProcessor(false, false, isDesktop);
    Bloom bloom = new Bloom(435, 244);
    bloom.setBloomIntesity(1f);
    monitor = new CrtMonitor(
      1741, 979, false, false,
      CrtScreen.RgbMode.ChromaticAberrations, CrtScreen.Effect.Scanlines.v | CrtScreen.Effect.Tint.v
    );
    monitor.setColorOffset(0.004f);
    Vignette vignette = new Vignette(Consts.VIEWPORT_W, Consts.VIEWPORT_H, false);
    vignette.setIntensity(1);
    vignette.setLutIntensity(1);
    vignette.setSaturation(.5f);
    Zoomer zoomer = new Zoomer(Consts.VIEWPORT_W, Consts.VIEWPORT_H, RadialBlur.Quality.Low);
    zoomer.setBlurStrength(0);
    // The order of addEffect sets the order the effects run in the chain.
    processor.addEffect(bloom);
    processor.addEffect(monitor);
    processor.addEffect(vignette);
    processor.addEffect(zoomer);
    effects[EffectType.Zoom.ordinal()] = zoomer;
    effects[EffectType.Vignette.ordinal()] = vignette;
    effects[EffectType.Monitor.ordinal()] = monitor;
    effects[EffectType.Bloom.ordinal()] = bloom;
    // Every effect starts disabled. This loop relies on all four slots having been filled above.
    for (int i = 0; i != effects.length; i++) {
      effects[i].setEnabled(false);
    }
  }

  public PostProcessorEffect getEffect(final EffectType effect) {
    return effects[effect.ordinal()];
  }

  public boolean hasEffect(final EffectType effect) {
    // This reports the enabled flag only, because each slot holds an effect once initialize has
    // run.
    return effects[effect.ordinal()].isEnabled();
  }

  public void addEffect(final EffectType effect) {
    effects[effect.ordinal()].setEnabled(true);
  }

  public void removeEffect(final EffectType effect) {
    effects[effect.ordinal()].setEnabled(false);
  }

  @Override
  public boolean update(final float timeMod) {
    if (monitor.isEnabled()) {
      // The time keeps in the range 0 to 50 when timeMod is not negative; for example, 49 + 3
      // gives 52 % 50 = 2.
      monitor_time = (monitor_time + timeMod) % MONITOR_TIME;
      monitor.setTime(monitor_time);
    }
    // The module always reports true.
    return true;
  }

  public void capture() {
    processor.capture();
  }

  /**
   * The captured drawing stays in the processor until render or renderToBuffer applies the enabled
   * effects to it.
   */
  public void captureEnd() {
    processor.captureEnd();
  }

  public void render() {
    processor.render();
  }

  /**
   * This works like render, but the processed result goes into the given buffer.
   */
  public void renderToBuffer(final FrameBuffer buffer) {
    processor.render(buffer);
  }

  /**
   * It returns true at the first enabled effect, and false only when all four are disabled.
   */
  public boolean hasAnyEffect() {
    for (int i = 0; i != effects.length; i++) {
      if (effects[i].isEnabled()) {
        return true;
      }
    }
    return false;
  }

  public void removeAllEffects() {
    for (int i = 0; i != effects.length; i++) {
      effects[i].setEnabled(false);
    }
  }

  public void rebind() {
    processor.rebind();
  }

  @Override
  public void dispose() {
    // The processor is disposed first, then each stored effect.
    processor.dispose();
    for (int i = 0; i != effects.length; i++) {
      effects[i].dispose();
    }
  }
}
