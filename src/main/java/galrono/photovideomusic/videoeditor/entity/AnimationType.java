/*
 * Fixed set of eight animation kinds, declared in this order.
 */
package galrono.photovideomusic.videoeditor.entity;

public enum AnimationType {
	ALPHA,
	ROTATE,
	HORIZION_LEFT,
	HORIZION_RIGHT,
	HORIZON_CROSS,
	SCALE,
	FLIP_HORIZON,
	FLIP_VERTICAL
}
