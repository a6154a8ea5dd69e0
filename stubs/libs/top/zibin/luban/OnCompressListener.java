// Stand-in for Luban's top.zibin.luban.OnCompressListener (not served by any registry): called on the main thread,
// onStart once per launch, then onSuccess or onError once per image.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
