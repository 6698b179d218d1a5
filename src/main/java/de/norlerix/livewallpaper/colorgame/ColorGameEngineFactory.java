/*
 * Subclass of CyclicAnimation that passes every constructor argument unchanged to its parent and
 * supplies ColorGameConfig as its configuration.
 */
package de.norlerix.livewallpaper.colorgame;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Handler;

import com.bridevan.wallpaper.mainlib.AppConfig;
import com.bridevan.wallpaper.mainlib.CyclicAnimation;
import com.bridevan.wallpaper.mainlib.GlTexture;

import javax.microedition.khronos.opengles.GL10;

public class ColorGameEngineFactory extends CyclicAnimation {
	
	/**
	 * A new ColorGameConfig is built on every call, so callers never share one instance.
	 */
	@Override public AppConfig getConfig() {
		return new ColorGameConfig();
	}
	
	public ColorGameEngineFactory(GL10 gl, GlTexture texture, Handler handler, AlarmManager alarmManager, Context context, Class targetActivity, boolean drawBase) {
		super(gl, texture, handler, alarmManager, context, targetActivity, drawBase);
	}


}
