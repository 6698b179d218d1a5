/*
 * Renders a scrolling live wallpaper with OpenGL ES 1.x: a scaled background bitmap, two optional
 * user text sprites, particle effects, an on-screen menu and an optional brightness overlay.
 * onSurfaceCreated runs initialize, which builds the textures, sprites and drawable list, calls
 * the subclass hooks initScene, updateDrawables and prepareDrawables, and then sets ready and
 * reports through resultCallback. onSurfaceChanged sets a pixel-space projection and loads or
 * rescales the background. onDrawFrame paces frames, rebuilds dirty text sprites, sorts and draws
 * the drawable list under lock, and then draws the overlay and an optional screenshot. The
 * drawable list and the sprite state are shared between the GL thread and touch or settings
 * callers, and every change to them goes through lock.
 */
package com.bridevan.wallpaper.mainlib;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.opengl.GLU;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;

import com.bridevan.wallpaper.mainlib.activity.BaseDialogActivity;
import com.bridevan.wallpaper.mainlib.activity.NetworkState;
import com.bridevan.wallpaper.mainlib.activity.RateDialogActivity;
import com.bridevan.wallpaper.mainlib.activity.TextDisplayDialogActivity;
import com.bridevan.wallpaper.mainlib.gl.GLRenderer;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * GL-based renderer that can load and modify a background bitmap.
 */
public abstract class WallpaperRenderer implements GLRenderer {
	/**
	 * Drawn after every other layer in onDrawFrame, and only when brightness is not neutral.
	 */
	protected Sprite overlayLayer;
	/**
	 * When set, drawn in blend mode 0 after the drawable list and before the brightness overlay.
	 */
	protected Sprite screenLayer;
	protected Sprite wallpaperSprite;
    protected GlTexture wallpaperTexture;
    protected GlTexture bubbleTexture;
    protected GlTexture defaultTexture;
    
    /**
     * While true, openSettings neither opens nor closes a dialog.
     */
    boolean active = false;
	protected int viewWidth = 1;
	protected int viewHeight = 1;
    /**
     * The default of 5 makes loadBitmap pass 5 - 5 = 0 to the loader. Changing it through
     * setSampleSize triggers a full resource reload on the next frame.
     */
    protected int sampleSize = 5;
    /**
     * Kept within [0, maxScroll] by setScrollPosition, and multiplied in currentScrollOffset by
     * how much wider the wallpaper is than the view.
     */
    protected float scrollPosition = 0;
    protected Sprite leftSprite = null;
    protected GlTexture leftTexture = null;
    protected Sprite rightSprite = null;
    protected GlTexture rightTexture = null;
    protected Sprite shareButton = null;
    /**
     * Every GlTexture created by this class is added here, so that releaseResources can delete
     * them all and empty the list.
     */
    protected final ArrayList textures = new ArrayList();
	/**
	 * Guards the drawable list, the menu button visibility and the sprite bitmaps, which the GL
	 * thread and touch or settings callers both change.
	 */
	protected final Object lock = new Object();
	/**
	 * Holds Drawable objects. onDrawFrame paints them from the last index down to index 0, so
	 * index 0 ends up on top, and it removes any entry that is not visible when it is reached.
	 */
	protected final ArrayList drawables = new ArrayList();
    protected GL10 gl = null;
    protected boolean sampleSizeChanged = false;
    /**
     * Time at which the previous frame started drawing, used to sleep off the rest of the frame
     * period.
     */
    private long lastFrameTime = 0;
    /**
     * -1 means the one-second FPS window has not started yet. The first logged frame sets it.
     */
    private long fpsWindowStart = -1;
    private int fpsFrames = 0;
    /**
     * Increased by six on each snowflake burst and never lowered by this class, so bursts stop
     * once it exceeds 100.
     */
    int spawnCount = 0;
    private long lastEffectTime = 0;
    /**
     * Target frame rate for the pacing in onDrawFrame. It must not be 0, because the frame period
     * is 1000 / framesPerSecond.
     */
    private int framesPerSecond = 20;
    protected boolean ready = false;
    private boolean touchEnabled = false;
    private FallingSprite touchRegion = null;
    protected GlTexture particleTexture = null;
    protected CyclicAnimation colorCycle = null;
    protected boolean needsRefresh = false;
    private int backgroundColor = Color.WHITE;
    boolean visible = true;
    private boolean backgroundLoaded = false;
    /**
     * -1 marks the first frame, which shows the rate dialog if it is due but does not count toward
     * launchCounter.
     */
    private long rateCheckTime = -1;
    /**
     * Mirrors the blend function last set on the GL context, so that setBlendMode can skip
     * redundant GL calls.
     */
    protected int blendMode = 0;
    public boolean screenshotPending = false;
    /**
     * True while the user text sprites must be rebuilt. It starts true so that the first frame
     * builds them, and it stays true while updateTextSprite cannot finish.
     */
    private boolean layoutDirty = true;
    protected boolean drawablesHidden = false;
    protected String userText1 = null;
    protected String userText2 = null;
    protected boolean userTextEnabled = false;
    private Typeface customTypeface = null;
    private TextSprite writeButton = null;
    private TextSprite sendButton = null;
    private TextSprite closeButton = null;
    private TextSprite extraButton = null;
    private GlTexture menuButtonTexture = null;
    private GlTexture closeButtonTexture = null;
    private GlTexture extraButtonTexture = null;
    private boolean menuShown = false;
    /**
     * Counts elapsed rate-check periods. At 5 the rating prompt is shown and the count restarts.
     */
    private int launchCounter = 0;
    private BroadcastReceiver connectivityReceiver = null;
    protected int scrollSteps = 5;
    protected GlTexture customTexture = null;
    private float brightness = 0.5f;
    protected ArrayList<UserEditObject> userEdits = new ArrayList<UserEditObject>( 6 );
    /**
     * Upper bound for scrollPosition, computed by setMaxScroll. The default of 1 allows the full
     * 0..1 range.
     */
    private float maxScroll = 1;
    protected final Context context;
    protected ConfigProvider configProvider;
	protected final Handler handler;
	protected final AlarmManager alarmManager;
	protected Renderable renderable;
    Class activityClass;
    protected ResultCallback resultCallback;
    private int userText1Color;
    private int userText2Color;

    public WallpaperRenderer( Context context, ConfigProvider configProvider, ResultCallback resultCallback, Class activityClass, Handler handler,
                              AlarmManager alarmManager, Renderable renderable) {
		this.context = context;
		this.configProvider = configProvider;
		this.handler = handler;
		this.alarmManager = alarmManager;
		this.renderable = renderable;
        this.activityClass = activityClass;
        this.resultCallback = resultCallback;
        // Both text colours start as the highlight colour until setUserText supplies others.
        userText1Color = getConfig().getHighlightColor();
        userText2Color = getConfig().getHighlightColor();
        String fontPath = getConfig().getFontPath();
        // The custom typeface is loaded only when a font path is configured. Otherwise it stays
        // null and the text bitmaps and buttons get a null typeface.
        if ( fontPath != null )
            customTypeface = Typeface.createFromAsset( context.getAssets(), fontPath );
	}

    /**
     * Picks a scale at which the raw image covers the viewport in both directions. For 800x600 on
     * 1080x1920: 1080/800 = 1.35, then 600*1.35 = 810 < 1920, so the scale becomes 1920/600 = 3.2.
     * For 2000x3000 on the same view it starts at 1, shrinks to 1920/3000 = 0.64, and keeps that
     * because 2000*0.64 = 1280 still covers 1080.
     */
    private float fitScale( int rawWidth, int rawHeight, int viewportWidth, int viewportHeight ) {
        float scale = rawWidth < viewportWidth ? (float) viewportWidth / rawWidth : 1f;
        if ( (float) rawHeight * scale < viewportHeight )
            scale = (float) viewportHeight / rawHeight;
        // This branch runs only when no enlarging was needed. It shrinks to the viewport height
        // and then grows again if the width would no longer cover the view.
        if ( scale <= 1.0f ) {
            if ( rawHeight > viewportHeight )
                scale = (float) viewportHeight / rawHeight;
            if ( (float) rawWidth * scale < viewportWidth )
                scale = (float) viewportWidth / rawWidth;
        }
        return scale;
    }

    /**
     * Registers only when NetworkState.monitorEnabled is set. releaseResources unregisters the
     * receiver and clears the field, so each initialize can register it again.
     */
    private void registerConnectivityReceiver() {
        if ( NetworkState.monitorEnabled ) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction( "android.net.conn.CONNECTIVITY_CHANGE" );
            connectivityReceiver = new ConnectivityChangeReceiver( this );
            context.registerReceiver(connectivityReceiver, intentFilter);
        }
    }

    private void showMenu() {
        // Before initialize builds the buttons this does nothing. extraButton exists only in the
        // dark theme.
        if ( closeButton != null ) {
            AnalyticsTracker.trackPageView( "menu_onscreen" );
            synchronized ( lock ) {
                menuShown = true;
                writeButton.setVisible( true );
                sendButton.setVisible( true );
                closeButton.setVisible( true );
                if ( extraButton != null )
                    extraButton.setVisible( true );
                resultCallback.onFinished();
            }
        }
    }

    /**
     * Mirrors showMenu. Before initialize builds the buttons it does nothing, and otherwise it
     * hides every button and calls resultCallback.onFinished while holding lock.
     */
    final void hideMenu() {
        if ( closeButton != null ) {
            synchronized ( lock ) {
                menuShown = false;
                writeButton.setVisible( false );
                sendButton.setVisible( false );
                closeButton.setVisible( false );
                if ( extraButton != null )
                    extraButton.setVisible( false );
                resultCallback.onFinished();
            }
        }
    }

	/**
	 * The decode level passed to the loader is 5 - sampleSize, so it depends directly on the
	 * current sampleSize.
	 */
	public Bitmap loadBitmap( int resId, Bitmap.Config config ) {
		return BitmapUtils.loadSampledBitmap( resId, context.getResources(), 5 - sampleSize, config );
	}
	
	public Bitmap loadBitmap(int resId) {
		return loadBitmap( resId, Bitmap.Config.ARGB_8888 );
	}
	
	public GlTexture loadTexture(GL10 gl, int resId, boolean alphaBlend) {
        return loadTexture( gl, resId, alphaBlend, Bitmap.Config.ARGB_8888 );
    }

	/**
	 * The texture is registered for release before loading. If the resource cannot be decoded, a
	 * 1x1 bitmap is loaded instead and placeholder is set, so callers always get a usable texture.
	 * The decoded bitmap is recycled once it is uploaded.
	 */
	public GlTexture loadTexture( GL10 gl, int resId, boolean alphaBlend, Bitmap.Config config ) {
		GlTexture texture = new GlTexture( gl );
		textures.add( texture );
		Bitmap bitmap = loadBitmap( resId, config );
		if ( bitmap != null ) {
			texture.load( bitmap, alphaBlend );
			bitmap.recycle();
			texture.placeholder = false;
		} else {
            texture.load( Bitmap.createBitmap( 1, 1, Bitmap.Config.ARGB_4444 ) );
            texture.placeholder = true;
        }
		return texture;
	}
	
	public GlTexture loadTexture(GL10 gl, int resId) {
        return loadTexture( gl, resId, false );
    }

    /**
     * Unlike the resource overload, this neither recycles the bitmap nor creates a placeholder. A
     * null bitmap leaves the texture registered but unloaded, with its placeholder flag untouched.
     */
    public GlTexture loadTexture(GL10 gl, Bitmap bitmap ) {
        GlTexture texture = new GlTexture( gl );
        textures.add( texture );
        if ( bitmap != null ) {
            texture.load( bitmap, false );
            texture.placeholder = false;
        }
        return texture;
    }

    /**
     * A burst runs only when the renderer is ready, fewer than about 100 flakes have been spawned,
     * a particle texture exists and more than 70 ms have passed since the last burst. Starting
     * from 0, the seventeenth burst lifts spawnCount from 96 to 102, and no further bursts run.
     */
    public void spawnSnowflakes() {
        if ( ready && spawnCount <= 100 && particleTexture != null && ( lastEffectTime + 70 ) < SystemClock.elapsedRealtime() ) {
            int interval = getConfig().getUpdateIntervalMs();
            // The four arrays line up by index. Entry i gives the start x, start y, scale and
            // velocity of flake i, so each burst adds six flakes.
            float xStart[] = new float[] { 0.2f, 0.25f, 0.3f, 0.7f, 0.75f, 0.8f };
            float yStart[] = new float[] { -0.2f, -0.25f, -0.3f, -0.225f, -0.275f, -0.32f };
            float velocity[] = new float[] { 0, 0.5f, 0, 0, 0.5f, 0 };
            float scale[] = new float[] { 0.7f, 0.7f, 0.3f, 0.7f, 0.7f, 0.3f };
            int spawnIndex;
            int added = xStart.length;
            spawnCount += added;
            for ( spawnIndex = 0; spawnIndex < added; spawnIndex++ ) {
                synchronized ( lock ) {
                    Particle snowflake = new Snowflake( this, gl, interval, particleTexture, 0.7f, xStart[spawnIndex], yStart[spawnIndex],
                            -0.4f, scale[spawnIndex], 0, velocity[spawnIndex], getConfig().getAlphaFloor() );
                    snowflake.setActive( true );
                    snowflake.setMaxAlpha( AppConfig.instance.getMaxAlpha() );
                    // Inserting at index 0 makes the new flakes the last things painted, so they
                    // appear over everything else until the next sort.
                    drawables.add( 0, snowflake );
                }
            }
            lastEffectTime = SystemClock.elapsedRealtime();
        }
    }

	protected abstract void initScene(GL10 gl);

    protected abstract void dispatchTouch( ArrayList drawables, float x, float y );

	protected abstract void prepareDrawables( ArrayList drawables );

	protected abstract void updateDrawables( ArrayList drawables );

    /**
     * For example, with maxScroll at 1, a value of 1.3 is stored as 1 and -0.2 is stored as 0.
     */
    public void setScrollPosition(float val) {
        if ( val < 0 )
            val = 0;
        else if ( val > maxScroll )
            val = maxScroll;
        scrollPosition = val;
    }

    public void onSizeChanged( int count ) {}

    public void setLayer( int layer, int layerCount ) {}

    public void onLayoutChanged( boolean isPortrait ) {}

    public void onOffsetsChanged( boolean scrolling, int positionInPages, int pageCount ) {}

    public void onTouchSettingChanged( boolean enabled ) {}

    /**
     * Ignored until initialize has finished and an animation controller exists. The color strength
     * always comes from the current config.
     */
    public void applyCycleSettings( int mode, int duration, int fromValue, int toValue, boolean alarm ) {
        if ( isReady() && colorCycle != null )
            colorCycle.applySettings( mode, duration, fromValue, toValue, alarm, getConfig().getCycleColorStrength() );
    }

    public void setDrawablePosition( int index, boolean top ) {}
	
    /**
     * Acts as a toggle. With no dialog open it posts the settings launch, and with one open it
     * closes it instead.
     */
    protected void openSettings( Context context, ArrayList drawables ) {
    	if ( !active ) {
    		if ( BaseDialogActivity.currentInstance == null ) {
    			sendDrawablesToDialog( drawables );
    		} else {
    			BaseDialogActivity.currentInstance.finish();
    		}
    	}
    }

    /**
     * Issues glBlendFunc only when the mode differs from the cached one. Mode 0 is normal alpha, 1
     * is premultiplied alpha, 2 is additive, and 3 darkens the destination by the source colour.
     * Any other value makes no GL call but is still cached.
     */
    protected void setBlendMode( GL10 gl, int mode ) {
        if ( mode != blendMode ) {
            switch ( mode ) {
                case 0:
                    gl.glBlendFunc( GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA );
                    break;
                case 1:
                    gl.glBlendFunc( GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA );
                    break;
                case 2:
                    gl.glBlendFunc( GL10.GL_ONE, GL10.GL_ONE );
                    break;
                case 3:
                    gl.glBlendFunc( GL10.GL_ZERO, GL10.GL_ONE_MINUS_SRC_COLOR );
                    break;
            }
            blendMode = mode;
        }
    }

	@Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
		// Avoids dividing by zero in the aspect ratio and keeps viewHeight at least 1.
		if (height == 0) {
            height = 1;
        }
		// Set the viewport
		viewWidth = width;
        viewHeight = height;
		gl.glViewport( 0, 0, width, height );
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		GLU.gluPerspective(gl, 45.0f, (float) width / height, 0.1f, 100.0f);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
        gl.glEnable( GL10.GL_BLEND );
        gl.glBlendFunc( GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA );
        // glBlendFunc above has just set mode 0 directly, so the cache is reset to match it.
        blendMode = 0;
		// Maps x from 0 to width and y from 0 to height, with y pointing down, so drawables work
		// in pixels with the origin at the top left.
		gl.glOrthof( 0, width, height, 0, 0, 1 );
		gl.glDisable( GL10.GL_DEPTH_TEST );
		gl.glMatrixMode( GL10.GL_MODELVIEW );
		gl.glLoadIdentity();
        if ( wallpaperSprite != null ) {
            // The background bitmap is decoded only until one load succeeds. After that, surface
            // changes only rescale the existing sprite.
            if ( !backgroundLoaded ) {
                Bitmap bitmap = BitmapUtils.loadScaledBitmap( getConfig().getWallpaperImageId(), context.getResources(), Math.max( width, height ),
                        Math.max( width, height ), sampleSize, getConfig().getBitmapConfig() );
                boolean bitmapSet;
                if ( bitmap == null ) {
                    bitmapSet = false;
                } else {
                    // Both target dimensions are scaled by the ratio of the decoded bitmap height
                    // to the configured maximum height, so a bitmap decoded at half height gets
                    // half of each configured size.
                    float srcScale = (float) bitmap.getHeight() / getConfig().getMaxBitmapHeight();
                    int newWidth = (int) (getConfig().getTextureWidth() * srcScale);
                    int newHeight = (int) (srcScale * getConfig().getMaxBitmapWidth());
                    bitmapSet = wallpaperSprite.setBitmap( bitmap, newWidth, newHeight, getConfig().getLayerCount() );
                    wallpaperSprite.setScale( fitScale( newWidth, newHeight, width, height ) );
                    bitmap.recycle();
                }
                // When decoding or setBitmap fails, a blank bitmap the size of the view is shown
                // and backgroundLoaded stays false, so the next surface change tries the load
                // again.
                if ( !bitmapSet )
                    wallpaperSprite.setBitmap( Bitmap.createBitmap( width, height, Bitmap.Config.ARGB_8888 ), width, height, false );
                else
                    backgroundLoaded = true;
            } else {
                wallpaperSprite.setScale( fitScale( wallpaperSprite.getRawWidth(), wallpaperSprite.getRawHeight(), width, height ) );
            }
        }
		// Subclasses return a button from getMenuButton to have it relaid out for the new size.
		// The base class returns null, so nothing happens here.
		MenuButton menuButton = getMenuButton( true );
		if ( menuButton != null )
			menuButton.updateLayout();
        // Forces the text sprites to be rebuilt on the next frame against the new wallpaper size.
        layoutDirty = true;
	}

    @Override
    public void onSurfaceCreated( GL10 gl, EGLConfig config ) {
        // Starts frame pacing from now, so the first frame is not delayed by a stale timestamp.
        lastFrameTime = System.currentTimeMillis();
        this.gl = gl;
        gl.glEnable( GL10.GL_TEXTURE_2D );
        gl.glClearColor( 0.0f, 0.0f, 0.0f, 0.5f );
        initialize( gl );
    }

    /**
     * Called by onSurfaceCreated and again by reloadResources after a release. It registers the
     * connectivity receiver, creates the textures, builds the sprites and buttons, fills the
     * drawable list and finally sets ready. Each call creates new textures and sprites, so the
     * previous ones have to be released first.
     */
    protected void initialize( GL10 gl ) {
        registerConnectivityReceiver();
        wallpaperTexture = new GlTexture( gl );
        wallpaperTexture.padding = 1;
        textures.add( wallpaperTexture );
        leftTexture = new GlTexture( gl );
        leftTexture.padding = getConfig().getStartFrame();
        textures.add( leftTexture );
        rightTexture = new GlTexture( gl );
        rightTexture.padding = getConfig().getStartFrame();
        textures.add( rightTexture );
        menuButtonTexture = loadTexture( gl, getConfig().getMenuButtonIconId() );
        closeButtonTexture = loadTexture( gl, getConfig().getCloseButtonIconId() );
        if ( getConfig().isDarkTheme() )
            extraButtonTexture = loadTexture( gl, getConfig().getExtraButtonIconId() );
        // Called after the button textures exist but before the sprites are built. customTexture
        // and defaultTexture are read only after this returns, so values a subclass assigns here
        // are picked up.
        initScene( gl );
        wallpaperSprite = new Sprite( this.gl, wallpaperTexture );
        leftSprite = new Sprite( this.gl, leftTexture );
        rightSprite = new Sprite( this.gl, rightTexture );
        leftSprite.setDepth( getConfig().getUserText1Depth() );
        rightSprite.setDepth( getConfig().getUserText2Depth() );
        // Uses customTexture when one is set and defaultTexture otherwise. The button starts
        // hidden and becomes visible only while a screenshot is taken.
        shareButton = new ShareButtonSprite( this, this.gl, customTexture != null ? customTexture : defaultTexture,
                0.1f, 0.1f, -100.0f, 0.134f );
        shareButton.setHidden( true );
        int menuColor = getConfig().getHintColor();
        writeButton = new WriteButton( this, this.gl, menuButtonTexture, context.getString( AppStrings.writeonsandbutton ), menuColor,
                customTypeface, 0.08f, 0.1f, getConfig().getMenuButtonZ(), 0.1f, 0.8f );
        writeButton.setSlideOffset( true, 0.4f );
        writeButton.setTint( getConfig().getTextColor() );
        sendButton = new SendButton( this, this.gl, menuButtonTexture, context.getString( AppStrings.sendpostcardbutton ), menuColor,
                customTypeface, 0.08f, 0.22f, getConfig().getMenuButtonZ(), 0.1f, 0.8f );
        sendButton.setSlideOffset( true, 0.4f );
        sendButton.setTint( getConfig().getTextColor() );
        closeButton = new CloseButton( this, this.gl, closeButtonTexture, "", Color.RED, customTypeface, 0.8f, 0.1f, getConfig().getMenuButtonZ(), 0.1f, 0.8f );
        closeButton.setSlideOffset( true, 0.7f );
        closeButton.setTint( getConfig().getTextColor() );
        if ( getConfig().isDarkTheme() ) {
            extraButton = new ExtraButton( this, this.gl, extraButtonTexture, "", Color.RED, customTypeface, 0.8f, 0.22f, getConfig().getMenuButtonZ(), 0.1f, 0.8f );
            extraButton.setSlideOffset( true, 0.7f );
            extraButton.setTint( getConfig().getTextColor() );
        }
        // closeButton now exists, so this actually hides the freshly built buttons and notifies
        // resultCallback.
        hideMenu();
        // The list is rebuilt from scratch under lock, so the draw loop never sees a half-filled
        // list. The text sprites, the share button and, through hideMenu, the menu buttons are
        // invisible at this point.
        synchronized ( lock ) {
            drawables.clear();
            drawables.add( wallpaperSprite );
            wallpaperSprite.setOpacity( 0.91f );
            drawables.add( leftSprite );
            leftSprite.setVisible( false );
            drawables.add( rightSprite );
            rightSprite.setVisible( false );
            drawables.add( shareButton );
            shareButton.setVisible( false );
            drawables.add( writeButton );
            drawables.add( sendButton );
            drawables.add( closeButton );
            if ( extraButton != null )
                drawables.add( extraButton );
            // Replaces the animation controller. releaseResources stops and clears the previous
            // one before a reload.
            colorCycle = getConfig().createAlarmController( this.gl, defaultTexture, handler, alarmManager, context, false );
            // updateDrawables runs only when the config is not the free version, while
            // prepareDrawables always runs. Both run inside the lock.
            if ( !getConfig().isFreeVersion() )
                updateDrawables( drawables );
            prepareDrawables( drawables );
        }
        ready = true;
        // Both ready and the onResult callback come last, so touch handling and callers see a
        // fully built scene.
        resultCallback.onResult( this );
    }

    /**
     * A touch can spawn a flower and then go to the menu logic. Both steps run for every touch.
     */
    public boolean onTouch( float x, float y ) {
        handleTouchSpawn( x, y );
        return handleTouchInput( x, y );
    }

    /**
     * Subclasses decide whether a touch, given as fractions of the wallpaper, should open the
     * menu. Returning false, as here, makes handleTouchInput hide the menu.
     */
    protected boolean consumeTouch( float x, float y, boolean landscape ) {
        return false;
    }

    public boolean onTouchRelease( float x, float y ) {
        return false;
    }

    public void openEditScreen() {
        openSettings( context, userEdits );
    }

    /**
     * The buttons are tried in order and the || chain stops at the first one that handles the
     * event. All of them get the same view size, scroll offset and wallpaper size.
     */
    public boolean handleMenuTouch( MotionEvent e ) {
        boolean hit = false;
        synchronized ( lock ) {
            if ( menuShown && wallpaperSprite != null ) {
                hit = writeButton.handleTouch( e, viewWidth, viewHeight, (int) currentScrollOffset(), wallpaperSprite.getWidth(), wallpaperSprite.getHeight() )
                        || sendButton.handleTouch( e, viewWidth, viewHeight, (int) currentScrollOffset(), wallpaperSprite.getWidth(), wallpaperSprite.getHeight() )
                        || closeButton.handleTouch( e, viewWidth, viewHeight, (int) currentScrollOffset(), wallpaperSprite.getWidth(), wallpaperSprite.getHeight() );
                if ( extraButton != null )
                    hit = hit || extraButton.handleTouch( e, viewWidth, viewHeight, (int) currentScrollOffset(), wallpaperSprite.getWidth(), wallpaperSprite.getHeight() );
            }
        }
        return hit;
    }

    public void setAnimationLayer( int index ) {
        if ( colorCycle != null )
            colorCycle.setLayer( index );
    }

    public boolean onTap( float x, float y ) {
        return handleDrawableTouch( x, y );
    }

    /**
     * Takes lock itself. Java monitors are reentrant, so calling it from inside the draw loop's
     * synchronized block is allowed.
     */
    protected void removeDrawables( ArrayList<Drawable> mDrawables ) {
        synchronized ( lock ) {
            drawables.removeAll( mDrawables );
        }
    }
	
	@Override
    public void onDrawFrame( GL10 gl ) {
        // The reload runs here because it must happen on the GL thread with the current context.
        // setSampleSize only raises the flag.
        if ( sampleSizeChanged ) {
            reloadResources();
            sampleSizeChanged = false;
        }
        updateBackgroundState();
        // The default 20 frames per second give 1000 / 20 = 50 ms per frame. A value of 0 throws
        // ArithmeticException here, and values above 1000 give 0, which disables pacing.
        int framePeriodMs = 1000 / framesPerSecond;
        long frameNow = System.currentTimeMillis();
        // The check runs on the first frame and then at most once every 59 minutes, since
        // rateCheckTime is moved 59 minutes ahead each time it fires.
        if ( frameNow > rateCheckTime ) {
            RateDialogActivity.showIfDue( context, configProvider.getConfig(), false );
            if ( rateCheckTime > 0 ) {
                AnalyticsTracker.flush();
                // Every full hour between the due time and this frame counts as an extra period. A
                // frame arriving 2.5 hours late adds 2, and the following increment makes 3.
                launchCounter = (int)( launchCounter + ( frameNow - rateCheckTime ) / (long)(1000 * 60 * 60) );
                launchCounter++;
                if ( launchCounter >= 5 ) {
                    try {
                        // Any exception from the prompt is swallowed and the counter still resets,
                        // so a failed prompt does not block drawing.
                        RatingPrompt.forProvider( configProvider ).show( context, false );
                        AnalyticsTracker.trackDownloadCheck( true );
                    } catch ( Exception e ) {
                        // Ignore
                    }
                    launchCounter = 0;
                }
            }
            rateCheckTime = frameNow + ( 1000l * 60l * 59l );
        }
        // FPS logging is active only when isCustomSplash is set. Frames are counted in one-second
        // windows that advance by exactly 1000 ms.
        if ( getConfig().isCustomSplash() ) {
            if ( fpsWindowStart < 0 ) {
                fpsWindowStart = frameNow;
            }
            if ( frameNow > fpsWindowStart + 1000 ) {
                Log.i( getConfig().getPackageName(), "FPS: " + fpsFrames );
                fpsFrames = 0;
                fpsWindowStart += 1000;
            }
            fpsFrames++;
        }
        long elapsed = frameNow - lastFrameTime;
        // Sleeps off the rest of the frame period. At 20 fps the period is 50 ms, so a frame that
        // starts 20 ms after the previous one sleeps for 30 ms.
        if ( elapsed < framePeriodMs ) {
            try {
                Thread.sleep( framePeriodMs - elapsed );
            } catch ( InterruptedException e ) {
                // Ignore
            }
        }
        lastFrameTime = System.currentTimeMillis();
        gl.glClear( GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT );
        gl.glMatrixMode( GL10.GL_MODELVIEW );
        gl.glLoadIdentity();
		synchronized ( lock ) {
            // Sorting happens at most once per frame, and only after something has requested it.
            if ( needsRefresh ) {
        	    sortDrawables();
                needsRefresh = false;
            }
            // currentScrollOffset returns -1 when there is no wallpaper sprite, and this clamp
            // turns that into 0.
            int offsetX = (int) currentScrollOffset();
            if ( offsetX < 0 )
                offsetX = 0;
            int mDrawWidth = viewWidth;
            int mDrawHeight = viewHeight;
            int mBackgroundWidth = wallpaperSprite != null ? wallpaperSprite.getWidth() : viewWidth;
            int mBackgroundHeight = wallpaperSprite != null ? wallpaperSprite.getHeight() : viewHeight;
            // Before a screenshot, the menu is hidden and the share badge may be shown, so that
            // the captured frame contains the badge and no menu buttons.
            if ( screenshotPending ) {
                hideMenu();
                if ( getConfig().isShareBadgeShown() )
                    shareButton.setVisible( true );
            }
            if ( colorCycle != null ) {
                backgroundColor = colorCycle.computeFrame();
                // Rebuilding the colour from its red, green and blue parts makes it fully opaque,
                // whatever alpha the animation produced.
                backgroundColor = Color.rgb( Color.red( backgroundColor ), Color.green( backgroundColor ), Color.blue( backgroundColor ) );
            }
            ArrayList<Drawable> obsoleteDrawables = null;
			// Walks from the last index to index 0, so index 0 is painted last and appears on top.
			// The catch covers an index that is no longer valid.
			for ( int i = drawables.size() - 1; i >= 0; i-- ) {
                Drawable currentDrawable = null;
                try {
                    currentDrawable = (Drawable) drawables.get( i );
                } catch ( IndexOutOfBoundsException e ) {
                    // Ignore
                }
                if ( currentDrawable != null && currentDrawable.isVisible() ) {
                    setBlendMode( gl, currentDrawable.getType() );
                    currentDrawable.setBackdropColor( backgroundColor );
                    currentDrawable.draw( mDrawWidth, mDrawHeight, offsetX, mBackgroundWidth, mBackgroundHeight );
                } else {
                    if ( obsoleteDrawables == null )
                        obsoleteDrawables = new ArrayList<Drawable>();
                    obsoleteDrawables.add( currentDrawable );
                }
            }
            if ( screenLayer != null ) {
                setBlendMode( this.gl, 0 );
                screenLayer.draw( mDrawWidth, mDrawHeight, offsetX, mBackgroundWidth, mBackgroundHeight );
            }
            // A brightness of 0.5 is neutral and draws no overlay, and negative values disable
            // it. Above 0.5 the overlay is added (mode 2) to brighten. Below 0.5 it multiplies the
            // destination by one minus its colour (mode 3) to darken.
            if ( brightness >= 0 && overlayLayer != null && brightness !=  0.5f ) {
                float alphaFraction;
                if ( brightness > 0.5f ) {
                    alphaFraction = ( brightness - 0.5f ) / 0.5f;
                    setBlendMode( gl, 2 );
                } else {
                    alphaFraction = 1f - ( brightness / 0.5f );
                    setBlendMode( gl, 3 );
                }
                // A brightness of 0.75 gives a fraction of 0.5 and a grey level of 95 in additive
                // mode. A brightness of 0.2 gives 1 - 0.4 = 0.6 and a level of 114 in darken mode.
                int colorLevel = ( (int)(alphaFraction *  191) );
                overlayLayer.setTint( Color.rgb( colorLevel, colorLevel, colorLevel ) );
                overlayLayer.setAlpha( 0.5f );
                overlayLayer.draw( mDrawWidth, mDrawHeight, offsetX, mBackgroundWidth, mBackgroundHeight );
            }
            // The capture comes after the overlay, so it matches what is on screen. The badge is
            // hidden again and the captured bitmap is recycled once it has been handed to
            // sharePostcard.
            if ( screenshotPending ) {
                Bitmap currentBitmap = AppUtils.captureScreen( 0, 0, mDrawWidth, mDrawHeight, this.gl );
                shareButton.setVisible( false );
                screenshotPending = false;
                AnalyticsTracker.trackPageView( "share_screenshot" );
                AppUtils.sharePostcard( context, currentBitmap, getConfig().getPostcardFileName(), getConfig().isFreeVersion(), UriUtils.fromFile( AppUtils.getShareDirectory( context ) ) );
                currentBitmap.recycle();
            }
            // Removal waits until iteration is finished, so the loop's indices stay valid.
            if ( obsoleteDrawables != null )
                removeDrawables( obsoleteDrawables );
		}
	}

    protected void setSpritesVisible( boolean visible ) {
        if ( leftSprite != null )
            leftSprite.setVisible( visible );
        if ( rightSprite != null )
            rightSprite.setVisible( visible );
    }

    /**
     * layoutDirty is checked again inside the lock so that two threads cannot both rebuild.
     * needsRefresh is set after every attempt, so the next frame re-sorts.
     */
    protected void updateBackgroundState() {
        if ( layoutDirty ) {
            synchronized (lock) {
                if ( layoutDirty ) {
                    setSpritesVisible( userTextEnabled && ( ( this.userText1 != null && this.userText1.compareTo("") != 0 )
                            || ( this.userText2 != null && this.userText2.compareTo("") != 0 ) ) );
                    // The || stops at the first failure, so the right sprite is not tried when the
                    // left one fails, and layoutDirty stays true until a later frame succeeds for
                    // both.
                    layoutDirty = !updateTextSprite( userText1, leftSprite, userText1Color,
                            getConfig().getUserText1X(), getConfig().getUserText1Y(), getConfig().getUserText1Z(),
                            getConfig().getUserText1WidthFraction(), getConfig().getUserText1HeightFraction(), getConfig().getUserTextAlpha() ) ||
                            !updateTextSprite( userText2, rightSprite, userText2Color, getConfig().getUserText2X(),
                                    getConfig().getUserText2Y(), getConfig().getUserText2Z(),
                                    getConfig().getUserText2WidthFraction(), getConfig().getUserText2HeightFraction(), getConfig().getUserTextAlpha() );
                    needsRefresh = true;
                }
            }
        }
    }

    /**
     * Only touches inside the configured touch region spawn a flower. The flower is added under
     * lock and marked for sorting, and a SpawnThread is started with it.
     */
    protected void handleTouchSpawn( float x, float y ) {
        if ( touchEnabled && touchRegion != null && touchRegion.containsPoint( x, y ) ) {
            FlowerSprite flower = new FlowerSprite( gl, 10000, bubbleTexture, getConfig().getMinBrightness(), touchRegion.getSpawnX(), touchRegion.getSpawnY() - 0.01f, 0f, 0f );
            synchronized ( lock ) {
                drawables.add( flower );
                needsRefresh = true;
            }
            int randomLowerBound = (int) (getConfig().getMaxParticles() * 1.25f);
            new SpawnThread( this, randomLowerBound, (int) (getConfig().getMaxParticles() * 1.25f), flower ).start();
        }
    }

    /**
     * No touch is dispatched while a dialog is open, before initialize finishes, or while the
     * wallpaper has no height. In the free version, touches are dispatched only when stars are
     * shown.
     */
    protected boolean handleDrawableTouch( float x, float y ) {
        boolean handled = false;
        if ( isReady() && wallpaperSprite != null && BaseDialogActivity.currentInstance == null
                && ( !getConfig().isFreeVersion() || getConfig().isShowStars() ) && wallpaperSprite.getHeight() > 0 ) {
            // Both coordinates become fractions of the full wallpaper, with x including the scroll
            // offset. Only points above the getTouchMaxY() threshold are dispatched.
            float xRaw = ( currentScrollOffset() + x ) / wallpaperSprite.getWidth();
            float yRaw = y / wallpaperSprite.getHeight();
            if ( yRaw < getConfig().getTouchMaxY() ) {
                dispatchTouch( drawables, xRaw, yRaw );
                handled = true;
            }
        }
        return handled;
    }

    /**
     * Any touch that does not open the menu hides it. Touching while the menu is shown therefore
     * closes it, even when consumeTouch accepts the touch.
     */
    protected boolean handleTouchInput( float x, float y ) {
        boolean consumed = false;
        if ( isReady() ) {
            if ( wallpaperSprite != null && wallpaperSprite.getHeight() > 0 ) {
                x = ( currentScrollOffset() + x ) / wallpaperSprite.getWidth();
                y = y / wallpaperSprite.getHeight();
                consumed = consumeTouch( x, y, viewWidth > viewHeight );
            }
        }
        if ( consumed && !menuShown && BaseDialogActivity.currentInstance == null ) {
            showMenu();
        } else {
            hideMenu();
        }
        return consumed;
    }

    /**
     * The launch is posted with a 160 ms delay through handler. Nothing happens before initialize
     * finishes or when there is no handler.
     */
    protected void showTextDialog() {
        if ( isReady() && handler != null ) {
            Intent intent = new Intent( context, TextDisplayDialogActivity.class );
            // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a non-activity
            // context.
            intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
            handler.postDelayed( new TextDialogLauncher( this, intent ), 160 );
        }
    }

    /**
     * Returns false when the sprite cannot be built yet: no wallpaper sprite, a zero target width,
     * or null text. updateBackgroundState then keeps layoutDirty set and tries again. A null text
     * bitmap hides the sprite and counts as success.
     */
    public boolean updateTextSprite( String text, Sprite sprite, int textColor, float xPos, float yPos,
                                     float z, float widthFraction, float heightFraction, float alpha ) {
        if ( wallpaperSprite == null )
            return false;
        float rawWidth = wallpaperSprite.getWidth() * widthFraction;
        float rawHeight = wallpaperSprite.getHeight() * heightFraction;
        if ( rawWidth <= 0 )
            return false;
        if ( text == null )
            return false;
        Bitmap bitmap = AppUtils.createTextBitmap( text, textColor, customTypeface, rawWidth );
        if ( bitmap == null ) {
            sprite.setVisible( false );
            return true;
        }
        float rawTextWidth = bitmap.getWidth();
        float rawTextHeight = bitmap.getHeight();
        // This is the text height once the bitmap is scaled to the reserved width. On a 1600x1000
        // wallpaper with fractions of 0.5 and 0.2, the area is 800x200. A 400x80 text bitmap then
        // occupies 160, so scaleFactor is 0.16 and yOffset is (0.2 - 0.16) / 2 = 0.02.
        float occupiedHeight = rawTextHeight / ( rawTextWidth / rawWidth );
        // Text taller than its reserved area is clamped to the full height fraction.
        float scaleFactor = occupiedHeight <= rawHeight ? occupiedHeight / wallpaperSprite.getHeight() : heightFraction;
        Bitmap newBitmap = AppUtils.copyBitmap( bitmap );
        // Scales the height for any size difference between the copy and the original bitmap.
        float visualHeight = ( (float)newBitmap.getHeight() / rawTextHeight ) * scaleFactor;
        // Centre the text vertically inside its reserved area
        float yOffset = ( heightFraction - scaleFactor ) / 2.0f;
        synchronized ( lock ) {
            sprite.setBitmap( newBitmap, newBitmap.getWidth(), newBitmap.getHeight(), false );
            sprite.setBounds( xPos, yOffset + yPos, z, visualHeight );
            sprite.setAlpha( alpha );
        }
        return true;
    }

    /**
     * Puts the given list into the intent as a parcelable extra and posts the launch with a 160 ms
     * delay. Nothing happens before initialize finishes or when there is no handler.
     */
    protected void sendDrawablesToDialog( ArrayList drawables ) {
        if ( isReady() && handler != null ) {
            Intent intent = new Intent( context, getConfig().getSettingsActivityClass() );
            intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
            intent.putParcelableArrayListExtra( "de.norlerix.livewallpaper.summercreek.drawobjparcel", drawables );
            handler.postDelayed( new ListLauncher( this, intent ), 160 );
        }
    }

    /**
     * The onScrollChanged hook runs only when the setting actually changes.
     */
    public void setTouchEnabled( boolean enabled ) {
        if ( touchEnabled != enabled ) {
            touchEnabled = enabled;
            onScrollChanged();
        }
    }

    protected void onScrollChanged() {}

    /**
     * No range check is made here. A value of 0 makes onDrawFrame divide by zero, and values above
     * 1000 give a period of 0, which turns off pacing.
     */
    public void setFramesPerSecond( int val ) {
        framesPerSecond = val;
    }

    /**
     * Runs on the GL thread from onDrawFrame. It deletes every texture, rebuilds the scene,
     * reapplies the current surface size and then restores visibility, so the new animation
     * controller is resumed or paused to match.
     */
    protected void reloadResources() {
        synchronized ( lock ) {
            releaseResources();
            initialize( gl );
            onSurfaceChanged( gl, viewWidth, viewHeight );
            setVisible( visible );
        }
    }

    /**
     * Showing resumes the color animation. Hiding cancels its pending tick and closes the menu.
     */
    public void setVisible(boolean value) {
        synchronized ( lock ) {
            visible = value;
            if ( value ) {
                if ( colorCycle != null ) {
                    colorCycle.resume();
                }
            } else {
                if ( colorCycle != null ) {
                    colorCycle.cancelTick();
                }
                hideMenu();
            }
        }
    }

    protected void onMenuChanged() {}

    /**
     * The value is clamped to 1..9 before the subclass hook runs under lock.
     */
    public void setScrollSteps( int val ) {
        if ( val < 1 )
            val = 1;
        else if ( val > 9 )
            val = 9;
        synchronized ( lock ) {
            scrollSteps = val;
            onMenuChanged();
        }
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    /**
     * Maps the setting 1..9 to a shared flower scale of ((val - 1) / 8 + 0.5)^4: 1 gives 0.0625, 5
     * gives 1 and 9 gives about 5.06.
     */
    public void setFlowerScale( int val ) {
        if ( val < 1 )
            val = 1;
        else if ( val > 9 )
            val = 9;
        float factor = (float) Math.pow( ( (float) ( val - 1 ) / 8f ) + 0.5f, 4 );
        synchronized ( lock ) {
            FlowerSprite.setSharedScale( factor );
        }
    }

    /**
     * updateDrawables runs only when the flag actually changes.
     */
    public void setDrawablesHidden( boolean val ) {
        if ( drawablesHidden != val ) {
            drawablesHidden = val;
            updateDrawables( drawables );
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void requestRedraw() {
        needsRefresh = true;
    }

    /**
     * For a 1600-pixel wallpaper in a 1080-pixel view at position 0.5, the offset is 520 * 0.5 =
     * 260 pixels. With no wallpaper sprite it returns -1.
     */
    public float currentScrollOffset() {
        return wallpaperSprite != null ? ( wallpaperSprite.getWidth() - viewWidth ) * scrollPosition : -1;
    }

    public float getScrollPosition() {
        return scrollPosition;
    }

    public int getSurfaceWidth() {
        return wallpaperSprite != null ? wallpaperSprite.getWidth() : -1;
    }

    public int getSurfaceHeight() {
        return wallpaperSprite != null ? wallpaperSprite.getHeight() : -1;
    }

    /**
     * Sets the bound to steps / (wallpaper width - view width) + 1. For 5 steps with a 1500-pixel
     * wallpaper and a 1000-pixel view, that is 5 / 500 + 1 = 1.01. Equal widths divide by zero in
     * float and give infinity.
     */
    public void setMaxScroll( int scrollSteps ) {
        maxScroll = (float) scrollSteps / ( getSurfaceWidth() - getViewWidth() ) + 1;
    }

    /**
     * A bubble sort. reverseScan records whether the last pass swapped anything, and each such
     * pass shrinks the range by one. Lists of zero or one element end at once.
     */
    protected void sortDrawables() {
        Drawable tempobject;
        boolean reverseScan = false;
        int maxIndex = drawables.size() - 1;
        int count = 0;
        while ( true ) {
            if ( count >= maxIndex ) {
                if ( reverseScan )
                    maxIndex--;
                else
                    break;
                count = 0;
                reverseScan = false;
            }
            // Ready drawables move ahead of not-ready ones. Within the same readiness, the higher
            // layer moves to the higher index, so lower layers end up nearer index 0 and are
            // painted later.
            if ( ( !( (Drawable) drawables.get( count ) ).isReady() && ( (Drawable) drawables.get( count + 1 ) ).isReady() ) ||
                    ( ( (Drawable) drawables.get( count ) ).getLayer() > ( (Drawable) drawables.get( count + 1 ) ).getLayer() &&
                            ( !( (Drawable) drawables.get( count ) ).isReady() || ( (Drawable) drawables.get( count + 1 ) ).isReady() ) ) ) {
                reverseScan = true;
                tempobject = (Drawable) drawables.get( count );
                drawables.set( count, (Drawable) drawables.get( count + 1 ) );
                drawables.set( count + 1, tempobject );
            }
            count++;
        }
    }

    public MenuButton getMenu() {
        return getMenuButton( false );
    }

    /**
     * The base class has no menu button and returns null. Subclasses override this to return one,
     * with backButton choosing which.
     */
    public MenuButton getMenuButton( boolean backButton ) {
        return null;
    }

    /**
     * Null items are ignored. The sort requested by resort runs on the next frame.
     */
    public void addDrawable( Drawable item, boolean resort ) {
        if ( item != null ) {
            synchronized ( lock ) {
                drawables.add( item );
                if ( resort )
                    needsRefresh = true;
            }
        }
    }

    public void removeDrawable( Drawable item ) {
        if ( item != null ) {
            synchronized ( lock ) {
                drawables.remove( item );
            }
        }
    }

    public void setUserText( String text_left, String text_right, int color_left, int color_right, boolean textEnabled ) {
        if ( textEnabled ) {
            // Unchanged texts and colours clear layoutDirty so the sprites are not rebuilt. Once
            // stored texts exist, text_left and text_right must be non-null, since compareTo would
            // throw on null.
            if ( layoutDirty || ( userTextEnabled != textEnabled ) ||
                    ( this.userText1 == null || this.userText1.compareTo( text_left ) != 0 ) ||
                    ( this.userText2 == null || this.userText2.compareTo( text_right ) != 0 ) ||
                    ( this.userText1Color != color_left ) || ( this.userText2Color != color_right ) ) {
                this.userText1 = text_left;
                this.userText2 = text_right;
                this.userText1Color = color_left;
                this.userText2Color = color_right;
                this.userTextEnabled = true;
                layoutDirty = true;
            } else
                layoutDirty = false;
        } else {
            // Disabling keeps the stored texts and colours and hides both sprites at once.
            // Enabling again with the same values rebuilds the sprites, because userTextEnabled
            // has changed.
            this.userTextEnabled = false;
            leftSprite.setVisible( false );
            rightSprite.setVisible( false );
        }
    }

    /**
     * Recycles every bitmap the edit objects hold before emptying the list, so none of them may be
     * used afterwards.
     */
    protected void clearUserEdits() {
        if ( userEdits != null ) {
            for ( UserEditObject e : userEdits ) {
                Bitmap bitmap = e.bitmap;
                if ( bitmap != null )
                    bitmap.recycle();
            }
            userEdits.clear();
        }
    }

    /**
     * Each texture is deleted and the list is emptied, the animation is stopped, and the receiver
     * is unregistered. Clearing backgroundLoaded and ready makes the next initialize and surface
     * change load everything again.
     */
    public void releaseResources() {
        clearUserEdits();
        if ( textures != null ) {
            for (int i = 0; i < textures.size(); i++) {
                GlTexture texture = (GlTexture) textures.get(i);
                if (texture != null) {
                    texture.deleteTexture();
                }
            }
            textures.clear();
        }
        if ( colorCycle != null ) {
            colorCycle.stop();
            colorCycle = null;
        }
        if ( connectivityReceiver != null ) {
            context.unregisterReceiver( connectivityReceiver );
            connectivityReceiver = null;
        }
        backgroundLoaded = false;
        ready = false;
    }

    public void setActive( boolean val ) {
        active = val;
    }

    protected AppConfig getConfig() {
        return AppConfig.instance;
    }

    public void setBrightness( float val ) {
        brightness = val;
    }
	
	/**
	 * Only the flag is set here. The reload itself waits for the next onDrawFrame on the GL
	 * thread, and setting the same value again does nothing.
	 */
	public void setSampleSize( int value ) {
		if (sampleSize != value) {
			sampleSize = value;
            sampleSizeChanged = true;
		}
	}
}
