package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads: it joins the app's own generated mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  /**
   * Package-private, so only code in this package can construct this mapper.
   */
  DataBinderMapperImpl() {
    // The app's generated mapper knows its layouts; this one only merges them.
    addMapper(new com.briverix.bluecolibri.DataBinderMapperImpl());
  }
}
