/*
 * Stand-in for the native renderer libnative-lib, which these machines lack. It implements
 * GLClient's native methods as a renderer's entry points behave, draws nothing and prints
 * nothing: it records every call, which com.norneren.stubs.Renderer reads.
 */
#include <jni.h>

#define MAX_INSTANCES 256

typedef struct {
	int width, height;
	int conf_sent;
	int conf[3];
	int conf_width, conf_height;
	int draws;
	int touch_type;
	float touch_x, touch_y;
	float offset;
	int disposed;
} record_t;

static record_t _records[MAX_INSTANCES];
static int _instances;
static int _visible = -1;
/* calls that named an instance never handed out */
static int _strays;

static record_t *_find(jint id) {
	if (id < 0 || id >= _instances) {
		++_strays;
		return 0;
	}
	return &_records[id];
}

JNIEXPORT jint JNICALL Java_com_norneren_GLClient_onNdkSurfaceCreated(JNIEnv *env, jobject self, jint id) {
	if (id >= 0 && id < _instances) return id;
	if (_instances == MAX_INSTANCES) return -1;
	_records[_instances].touch_type = -1;
	return _instances++;
}

JNIEXPORT void JNICALL Java_com_norneren_GLClient_onNdkSurfaceChanged(JNIEnv *env, jobject self, jint id, jint width, jint height) {
	record_t *r = _find(id);
	if (!r) return;
	r->width = width;
	r->height = height;
}

JNIEXPORT void JNICALL Java_com_norneren_GLClient_onNdkDrawFrame(JNIEnv *env, jobject self, jint id) {
	record_t *r = _find(id);
	if (r) ++r->draws;
}

JNIEXPORT void JNICALL Java_com_norneren_GLClient_onNdkDispose(JNIEnv *env, jobject self, jint id) {
	record_t *r = _find(id);
	if (r) r->disposed = 1;
}

JNIEXPORT void JNICALL Java_com_norneren_GLClient_onNdkVisible(JNIEnv *env, jobject self, jboolean visible) {
	_visible = visible ? 1 : 0;
}

JNIEXPORT void JNICALL Java_com_norneren_GLClient_onNdkSetConf(JNIEnv *env, jobject self, jint id, jbyteArray data, jint width, jint height) {
	record_t *r = _find(id);
	if (!r) return;
	jbyte bytes[3];
	(*env)->GetByteArrayRegion(env, data, 0, 3, bytes);
	for (int i = 0; i < 3; ++i) r->conf[i] = bytes[i];
	r->conf_width = width;
	r->conf_height = height;
	++r->conf_sent;
}

JNIEXPORT void JNICALL Java_com_norneren_GLClient_onNdkTouch(JNIEnv *env, jobject self, jint id, jint type, jfloat x, jfloat y) {
	record_t *r = _find(id);
	if (!r) return;
	r->touch_type = type;
	r->touch_x = x;
	r->touch_y = y;
}

JNIEXPORT void JNICALL Java_com_norneren_GLClient_onNdkOffsetsChange(JNIEnv *env, jobject self, jint id, jfloat xOffset) {
	record_t *r = _find(id);
	if (r) r->offset = xOffset;
}

JNIEXPORT jint JNICALL Java_com_norneren_stubs_Renderer_instances(JNIEnv *env, jclass cls) {
	return _instances;
}

JNIEXPORT jint JNICALL Java_com_norneren_stubs_Renderer_visible(JNIEnv *env, jclass cls) {
	return _visible;
}

JNIEXPORT jint JNICALL Java_com_norneren_stubs_Renderer_strays(JNIEnv *env, jclass cls) {
	return _strays;
}

JNIEXPORT jfloatArray JNICALL Java_com_norneren_stubs_Renderer_record(JNIEnv *env, jclass cls, jint id) {
	if (id < 0 || id >= _instances) return 0;
	record_t *r = &_records[id];
	jfloat values[] = { r->width, r->height, r->conf_sent, r->conf[0], r->conf[1], r->conf[2],
			r->conf_width, r->conf_height, r->draws, r->touch_type, r->touch_x, r->touch_y,
			r->offset, r->disposed };
	jfloatArray array = (*env)->NewFloatArray(env, 14);
	(*env)->SetFloatArrayRegion(env, array, 0, 14, values);
	return array;
}
