/*
 * Callback that stores an arbitrary object and leaves every loader hook empty, so running it
 * through the loader has no effect.
 */
package galrono.photovideomusic.videoeditor.asyncloader;

public class AsyncCallBack extends IAsyncLoaderCallBack {
	Object object;

	public AsyncCallBack(Object object) {
		super();
		this.object = object;
	}

	@Override
	public void workToDo() {
		
	}

	@Override
	public void onComplete() {
	
	}

	@Override
	public void onCancelled() {
	}

	@Override
	public void onCancelled(boolean partiallyComplete) {
		
	}
}
