/*
 * Loader hooks: workToDo runs in the background, then onComplete or an onCancelled variant.
 */
package galrono.photovideomusic.videoeditor.asyncloader;

public abstract class IAsyncLoaderCallBack {
	public abstract void workToDo();
	public abstract void onComplete();
	public abstract void onCancelled();
	public abstract void onCancelled(boolean partiallyComplete);
}
