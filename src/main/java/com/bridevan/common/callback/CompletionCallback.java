/*
 * Callback contract: one boolean report when background work ends.
 */
package com.bridevan.common.callback;

/**
 * Told once whether a piece of background work succeeded.
 */
public abstract class CompletionCallback {
	public abstract void onComplete(boolean success);
}
