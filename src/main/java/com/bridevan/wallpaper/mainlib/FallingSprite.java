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
	
	private float spawnX;
	private float spawnY;
	private float bottomHeight;
	private int spawnsPerCycle;
	
	private int lastTick;
	
	@Override
	public void update(int viewWidth, int viewHeight, int offsetX, int backgroundWidth, int backgroundHeight) {
		
		float progress = getProgress();
		
		// Past 0.8 progress both values become -1, which makes containsPoint return false.
		if (progress > 0.8f) {
			spawnX = -1.0f;
			spawnY = -1.0f;
		} else {
			float interval = 1.0f / spawnsPerCycle; 
			// The first 0.8 of progress is rescaled to 0..1 and split into spawnsPerCycle ticks.
			// Example: spawnsPerCycle 4, progress 0.5 gives 0.625 / 0.25, so tick 2.
			int tick = (int)((progress / 0.8f) / interval);
			
			// The old spawn values are captured first, so the frame that starts a new tick still
			// draws the previous position.
			float shownX = spawnX;
			float shownY = spawnY;
			if (tick > lastTick) {
				// x lands at a random point inside the current tick's slot. With the shown config,
				// spawnY falls between 0.85 and 1.05.
				spawnX = interval * (tick + random.nextFloat());
				spawnY = AppConfig.instance.getFallingSpawnY() + AppConfig.instance.getFallingSpawnYRange() * random.nextFloat();
				reset();
			}
			lastTick = tick;
			
			float x = shownX * backgroundWidth;
			float y = shownY * backgroundHeight;
			// Scale is zero at the transparency threshold and grows linearly to bottomHeight *
			// backgroundHeight / height at the screen bottom. With threshold 0.4 and y at 0.7 of the
			// screen, the factor is 0.5.
			float drawScale = bottomHeight * backgroundHeight / getHeight() * 
					((y / backgroundHeight) - AppConfig.instance.getTransparencyThreshold()) / (1f - AppConfig.instance.getTransparencyThreshold());
			
			if (isVisible(backgroundWidth, offsetX, viewWidth, (int)(getWidth() * drawScale), (int)x)) {			
				// Anchored at bottom-centre and shifted left by offsetX.
				posX = x - 0.5f * getWidth() * drawScale - offsetX;
				posY = y - getHeight() * drawScale;
				spriteWidth = getWidth() * drawScale;
				spriteHeight = getHeight() * drawScale;
				
				draw(texture, 0, 0, posX, posY, spriteWidth, spriteHeight, 
						255, layerIndex);
			}
		}
	}
	
	public boolean containsPoint(float x, float y) {
		return spawnX >= 0 && spawnY >= 0 && x >= posX && x <= posX + spriteWidth && y >= posY && y <= posY + spriteHeight;
	}
	
	public float getSpawnY() {
		return spawnY;
	}
	
	@Override
	public float getFallFraction() {
		
		// rawFraction values up to 10 pass through; above that the fraction comes from spawnY.
		float fallFraction = 11.0f;
		
		if (rawFraction <= 10.0f)
			fallFraction = rawFraction;
		else
			fallFraction = (1.0f - spawnY) / (1.0f - AppConfig.instance.getTransparencyThreshold());
		
		return fallFraction;
	}
	
	public float getSpawnX() {
		return spawnX;
	}
	
	protected abstract void reset();	
	
	/**
	 * spawnsPerCycle is the number of spawns per cycle and bottomHeight the sprite's height at the
	 * screen bottom in screen heights; both must be above zero.
	 */
	protected FallingSprite(int spawnsPerCycle, float bottomHeight) {
		super(null, null, 0);
		this.spawnsPerCycle = spawnsPerCycle;
		this.bottomHeight = bottomHeight;
	}
}
