/*
 * Copies four views of ScanCameraFragment's layout into the fragment's fields: preview surface,
 * container, crop area and scan line. unbind sets those fields back to null. It runs on the UI
 * thread with the fragment's root view as source.
 */
package cc.a5156.logisticsguard.scan.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.a5156.logisticsguard.R;

public class ScanCameraFragment_ViewBinding implements Unbinder {
  private ScanCameraFragment target;

  @UiThread
  public ScanCameraFragment_ViewBinding(ScanCameraFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another class; the
    // quoted text names the field in that error.
    target.scanPreview = Utils.findRequiredViewAsType(source, R.id.capture_preview, "field 'scanPreview'", SurfaceView.class);
    target.scanContainer = Utils.findRequiredViewAsType(source, R.id.capture_container, "field 'scanContainer'", RelativeLayout.class);
    target.scanCropView = Utils.findRequiredViewAsType(source, R.id.capture_crop_view, "field 'scanCropView'", RelativeLayout.class);
    target.scanLine = Utils.findRequiredViewAsType(source, R.id.capture_scan_line, "field 'scanLine'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanCameraFragment target = this.target;
    // Dropping target first makes a second unbind fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scanPreview = null;
    target.scanContainer = null;
    target.scanCropView = null;
    target.scanLine = null;
  }
}
