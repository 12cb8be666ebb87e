package androidx.databinding;

/**
 * DataBindingUtil creates this mapper by name. It merges the app's mapper, which in turn names
 * the base adapters' mapper as its dependency.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new xyz.talvenor.shakeshare.DataBinderMapperImpl());
  }
}
