package unnamed;

/** The view tag keys WindowInsetsDispatcher reads. */
public final class TagIds {
  private TagIds() {}

  public static final int tag_on_apply_window_listener = androidx.core.R.id.tag_on_apply_window_listener;
  public static final int tag_window_insets_animation_callback = androidx.core.R.id.tag_window_insets_animation_callback;
  public static final int tag_compat_insets_dispatch = R.id.tag_compat_insets_dispatch;
}
