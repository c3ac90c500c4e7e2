/*
 * Plugs the kg.yaros.officetime binding mapper into the merged lookup.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new kg.yaros.officetime.DataBinderMapperImpl());
  }
}
