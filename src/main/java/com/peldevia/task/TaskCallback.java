/*
 * Receives a finished task's result on the main thread, together with the exception the task
 * caught or null.
 */
package com.peldevia.task;

public interface TaskCallback {
	void onComplete(Object result, Exception error);
}
