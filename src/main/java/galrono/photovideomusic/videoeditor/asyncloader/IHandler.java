/*
 * Single-method interface wrapping one unit of work, doWork.
 */
package galrono.photovideomusic.videoeditor.asyncloader;

public interface IHandler {
    public void doWork();
}
