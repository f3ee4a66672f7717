// The app-level mapper that the data-binding compiler writes for each app and DataBindingUtil
// instantiates (no library ships it). It merges the mappers of the app's modules; each brings in
// its own dependencies through collectDependencies().
package androidx.databinding;

/**
 * One mapper per module whose layouts use data binding. A module left out here gets no bindings
 * for its layouts from DataBindingUtil.
 */
class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.beldavio.eos.DataBinderMapperImpl());
    addMapper(new com.beldavio.harvest.DataBinderMapperImpl());
    addMapper(new com.beldavio.journey.DataBinderMapperImpl());
    addMapper(new com.beldavio.jpush.DataBinderMapperImpl());
    addMapper(new com.beldavio.main.DataBinderMapperImpl());
    addMapper(new com.beldavio.mindfulness.DataBinderMapperImpl());
    addMapper(new com.beldavio.obs.DataBinderMapperImpl());
    addMapper(new com.beldavio.oss.DataBinderMapperImpl());
    addMapper(new com.beldavio.share.DataBinderMapperImpl());
    addMapper(new com.beldavio.user.DataBinderMapperImpl());
    addMapper(new com.example.msc.DataBinderMapperImpl());
  }
}
