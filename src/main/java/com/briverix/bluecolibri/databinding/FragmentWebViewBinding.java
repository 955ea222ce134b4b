/*
 * Binds the fragment_web_view layout by looking up seven required descendant views under a
 * FrameLayout root and keeping them in final fields. The inflate overloads inflate without
 * attaching, optionally add the root to the parent, and then call bind. bind checks each lookup in
 * order and stops at the first missing view, naming that view's resource in a
 * NullPointerException.
 */
package com.briverix.bluecolibri.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.briverix.bluecolibri.R;
import com.github.barteksc.pdfviewer.PDFView;

/**
 * ViewBinding class for layout fragment_web_view.xml.
 */
public final class FragmentWebViewBinding implements ViewBinding {
  /**
   * This is the layout root returned by getRoot. It is distinct from rootLayout, which is a
   * LinearLayout found among its descendants.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton backBtn;

  @NonNull
  public final FrameLayout fullscreen;

  @NonNull
  public final PDFView pdfView;

  /**
   * progressBar is a FrameLayout; the ProgressBar widget itself is progressBarChild.
   */
  @NonNull
  public final FrameLayout progressBar;

  @NonNull
  public final ProgressBar progressBarChild;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final WebView webView;

  private FragmentWebViewBinding(@NonNull FrameLayout rootView, @NonNull ImageButton backBtn,
      @NonNull FrameLayout fullscreen, @NonNull PDFView pdfView, @NonNull FrameLayout progressBar,
      @NonNull ProgressBar progressBarChild, @NonNull LinearLayout rootLayout,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.fullscreen = fullscreen;
    this.pdfView = pdfView;
    this.progressBar = progressBar;
    this.progressBarChild = progressBarChild;
    this.rootLayout = rootLayout;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false during inflation so the root is added only once, by addView. A null
    // parent combined with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.fragment_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebViewBinding bind(@NonNull View rootView) {
    // id always holds the id currently being looked up, so after a break it names the view that
    // was missing.
    int id;
    // Each failed lookup breaks out of this block to the error path. Reaching the return means all
    // seven views were found.
    missingId: {
      // Most ids come from the R class in the mydenso subpackage, while progressBarChild uses the
      // app's own R. Both must resolve to views in the inflated layout.
      id = com.briverix.bluecolibri.mydenso.R.id.backBtn;
      ImageButton backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = com.briverix.bluecolibri.mydenso.R.id.fullscreen;
      FrameLayout fullscreen = ViewBindings.findChildViewById(rootView, id);
      if (fullscreen == null) {
        break missingId;
      }

      id = com.briverix.bluecolibri.mydenso.R.id.pdfView;
      PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      id = com.briverix.bluecolibri.mydenso.R.id.progressBar;
      FrameLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressBarChild;
      ProgressBar progressBarChild = ViewBindings.findChildViewById(rootView, id);
      if (progressBarChild == null) {
        break missingId;
      }

      id = com.briverix.bluecolibri.mydenso.R.id.root_layout;
      LinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = com.briverix.bluecolibri.mydenso.R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a root of any other type fails here with
      // ClassCastException.
      return new FragmentWebViewBinding((FrameLayout) rootView, backBtn, fullscreen, pdfView,
          progressBar, progressBarChild, rootLayout, webView);
    }
    // getResourceName turns the numeric id into its package:type/name form for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
