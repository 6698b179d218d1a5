package com.bridevan.wallpaper.mainlib;

import java.util.Random;

/**
 * Sprite that re-spawns at a random position once per tick of the progress cycle and is hidden for
 * the last fifth of it.
 */
public abstract class FallingSprite extends Actor {
	
	private Random random = new Random();
	
	private float spriteWidth, spriteHeight;
	private float posX, posY;
	
	private float startTime;
	private float yStart;
	private float speed;
	private int speedDivisor;
	
	private int lastTick;
	
	@Override
	public void update(int viewWidth, int bottomPos, int rightPos, int screenWidth, int screenHeight) {
		
		float progress = getProgress();
		
		// Past 0.8 progress both values become -1, which makes containsPoint return false.
		if (progress > 0.8f) {
			startTime = -1.0f;
			yStart = -1.0f;
		} else {
			float interval = 1.0f / speedDivisor; 
			// The first 0.8 of progress is rescaled to 0..1 and split into speedDivisor ticks.
			// Example: speedDivisor 4, progress 0.5 gives 0.625 / 0.25, so tick 2.
			int tick = (int)((progress / 0.8f) / interval);
			
			// The old spawn values are captured first, so the frame that starts a new tick still
			// draws the previous position.
			float curStartTime = startTime;
			float curYStart = yStart;
			if (tick > lastTick) {
				// x lands at a random point inside the current tick's slot. With the shown config,
				// yStart falls between 0.85 and 1.05.
				startTime = interval * (tick + random.nextFloat());
				yStart = AppConfig.instance.getMaxBrightness() + AppConfig.instance.getDeltaBase() * random.nextFloat();
				reset();
			}
			lastTick = tick;
			
			float x = curStartTime * screenWidth;
			float y = curYStart * screenHeight;
			// Scale is zero at the transparency threshold and grows linearly to speed *
			// screenHeight / height at the screen bottom. With threshold 0.4 and y at 0.7 of the
			// screen, the factor is 0.5.
			float curSpeed = speed * screenHeight / getHeight() * 
					((y / screenHeight) - AppConfig.instance.getTransparencyThreshold()) / (1f - AppConfig.instance.getTransparencyThreshold());
			
			if (isVisible(screenWidth, rightPos, viewWidth, (int)(getWidth() * curSpeed), (int)x)) {			
				// Anchored at bottom-centre and shifted left by rightPos.
				posX = x - 0.5f * getWidth() * curSpeed - rightPos;
				posY = y - getHeight() * curSpeed;
				spriteWidth = getWidth() * curSpeed;
				spriteHeight = getHeight() * curSpeed;
				
				draw(texture, 0, 0, posX, posY, spriteWidth, spriteHeight, 
						255, layerIndex);
			}
		}
	}
	
	public boolean containsPoint(float x, float y) {
		return startTime >= 0 && yStart >= 0 && x >= posX && x <= posX + spriteWidth && y >= posY && y <= posY + spriteHeight;
	}
	
	public float getYStart() {
		return yStart;
	}
	
	@Override
	public float getFallFraction() {
		
		// rawFraction values up to 10 pass through; above that the fraction comes from yStart.
		float fallFraction = 11.0f;
		
		if (rawFraction <= 10.0f)
			fallFraction = rawFraction;
		else
			fallFraction = (1.0f - yStart) / (1.0f - AppConfig.instance.getTransparencyThreshold());
		
		return fallFraction;
	}
	
	public float getStartTime() {
		return startTime;
	}
	
	protected abstract void reset();	
	
	/**
	 * speedDivisor is the number of spawns per cycle and speed the sprite's height at the screen
	 * bottom in screen heights; both must be above zero.
	 */
	protected FallingSprite(int speedDivisor, float speed) {
		super(null, null, 0);
		this.speedDivisor = speedDivisor;
		this.speed = speed;
	}
}
