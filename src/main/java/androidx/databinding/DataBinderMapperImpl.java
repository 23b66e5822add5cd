package androidx.databinding;

/**
 * The merged mapper the data-binding compiler generates for the app; DataBindingUtil creates it
 * by this name. It holds the app's mapper, whose dependencies are collected in turn.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.galvator.galdalia.DataBinderMapperImpl());
    }
}
