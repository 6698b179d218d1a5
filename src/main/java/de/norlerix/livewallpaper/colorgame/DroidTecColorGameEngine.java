/*
 * Engine variant that behaves like ColorGameEngine but also stores the DroidTecLiveWallpaper given
 * to its constructor, in a final field set once. All rendering, events and loading are inherited
 * unchanged.
 */
package de.norlerix.livewallpaper.colorgame;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Handler;

import com.bridevan.wallpaper.mainlib.ConfigProvider;
import com.bridevan.wallpaper.mainlib.Renderable;
import com.bridevan.wallpaper.mainlib.ResultCallback;

class DroidTecColorGameEngine extends ColorGameEngine {
	final DroidTecLiveWallpaper wallpaper;
	
	DroidTecColorGameEngine(DroidTecLiveWallpaper wallpaper, Context ctx, ConfigProvider configProvider, ResultCallback rc, Class cls, Handler handler, AlarmManager alarmManager, Renderable renderable) {
		super(ctx, configProvider, rc, cls, handler, alarmManager, renderable);
		this.wallpaper = wallpaper;
	}
}
