/*
 * Listener told of background loading state and of completion.
 */
package galrono.photovideomusic.videoeditor.asyncloader;

public interface IDoBackGround {

    public void onDoBackGround( boolean isLoading);
    public void onCompleted();

}
