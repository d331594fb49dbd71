/*
 * Builds the composite OpenGL filter for a numbered filter. parseFilterDataByConfig reads a JSON
 * raw resource named by the index into a FilterData, buildFilters turns its order list into an
 * array of stages, and getOpenGLFilterByIndex wraps that array in a CustomOpenGLFilterGroup. The
 * shared options carry a FilterDecoder, and getFilterOptions returns the same instance on every
 * call.
 */
package com.nordetix.filterplugin.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nordetix.filter.opengl.CustomOpenGLFilterGroup;
import com.nordetix.filter.opengl.FilterOptions;
import com.nordetix.filter.opengl.OpenGLFilter;
import com.nordetix.filter.opengl.filter.BlendFilter;
import com.nordetix.filterplugin.FilterConstant;
import com.nordetix.filterplugin.bean.FilterData;
import com.nordetix.filterplugin.bean.FilterData.FilterType;
import com.nordetix.filterplugin.bean.ShadowConfig;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class FilterUtils {

    /**
     * Built once when the class loads, with a single FilterDecoder instance.
     */
    private static FilterOptions sOptions = new FilterOptions.Builder().setShaderDecoder(new FilterDecoder()).build();

    private static final String FILTER_ORDER_SEPARATOR = "-";

    public static FilterOptions getFilterOptions(){
        return sOptions;
    }

    /**
     * The checked exceptions all come from loading or parsing the config; the bitmap size reaches
     * only the shadow stage.
     */
    public static OpenGLFilter getOpenGLFilterByIndex(Context context, int filterIndex, int bitmapWidth, int bitmapHeight)
            throws IOException, JSONException, ClassNotFoundException {
        FilterData filterData = parseFilterDataByConfig(context, filterIndex);
        OpenGLFilter[] filters = buildFilters(context, filterData, bitmapWidth, bitmapHeight);
        return new CustomOpenGLFilterGroup(filters);
    }

    private static FilterData parseFilterDataByConfig(Context context, int filterIndex)
            throws IOException, JSONException, ClassNotFoundException {
        // Example: filter index 5 reads the raw resource com_nordetix_filter_plugin_5.
        String cfgName = FilterConstant.FILTER_CONFIG_FILE_PREFIX + filterIndex;
        int cfgId = ResUtils.getRawId(context, cfgName);
        String filterConfigContent = ResUtils.loadRawSource(context, cfgId);

        JSONObject jsonObj = new JSONObject(filterConfigContent);
        // lookup, lomo, shadow and order are required, since getString throws JSONException for a
        // missing key; shadowClass alone is optional.
        String lookup = jsonObj.getString("lookup");
        String lomo = jsonObj.getString("lomo");
        String shadow = jsonObj.getString("shadow");

        String shadowClass = null;
        if (jsonObj.has("shadowClass")) {
            shadowClass = jsonObj.getString("shadowClass");
        }

        // Example: an order of "1-3-2" splits into {1, 3, 2}; a piece that is not a number makes
        // parseInt throw NumberFormatException.
        String[] filterOrderString = jsonObj.getString("order").split(FILTER_ORDER_SEPARATOR);
        int[] filterOrder = new int[filterOrderString.length];
        for (int i = 0; i < filterOrderString.length; i++) {
            filterOrder[i] = Integer.parseInt(filterOrderString[i]);
        }

        FilterData data = new FilterData(lookup, shadow, lomo, filterOrder);
        if (!TextUtils.isEmpty(shadowClass)) {
            // Loaded with Class.forName from its fully qualified name; an unknown name throws
            // ClassNotFoundException to the caller.
            Class<? extends BlendFilter> shadowClassInstance = (Class<? extends BlendFilter>) Class.forName(shadowClass);
            data.setShadowClass(shadowClassInstance);
        }
        return data;
    }

    private static OpenGLFilter[] buildFilters(Context context, FilterData filterData, int bitmapWidth, int bitmapHeight) throws IOException, JSONException {
        int filterCount = filterData.getFilterCount();
        // The array is sized by getFilterCount, while index advances only when a listed stage is
        // present, so the built stages fill it in order from slot 0.
        OpenGLFilter[] filters = new OpenGLFilter[filterCount];
        int[] filterOrder = filterData.getFilterOrder();
        int index = 0;
        // Codes that match no known FilterType are skipped, and a stage listed twice is built
        // twice.
        for (int filterType : filterOrder) {
            switch (filterType) {
                case FilterType.LOOKUP:
                    if (filterData.isHasLookup()) {
                        filters[index++] = filterData.buildLookupFilter(context);
                    }
                    break;
                case FilterType.SHADOW:
                    if (filterData.isHasShadow()) {
                        // The shadow stage is the only one given the bitmap size, through a new
                        // ShadowConfig on each build.
                        ShadowConfig shadowConfig = new ShadowConfig(bitmapWidth, bitmapHeight);
                        filters[index++] = filterData.buildShadowFilter(context, shadowConfig);
                    }
                    break;
                case FilterType.LOMO:
                    if (filterData.isHasLomo()) {
                        filters[index++] = filterData.buildLomoFilter(context);
                    }
                    break;
                default:
                    break;
            }
        }
        return filters;
    }
}
