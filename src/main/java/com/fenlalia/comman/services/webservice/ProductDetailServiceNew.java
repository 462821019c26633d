/*
 * Fetches one page of a category or search listing and turns it into a SearchVO inside a
 * ServerResponseVO. getCategoryProduct first looks in DBService for a stored reply under
 * responseVO's response id. Only on a miss, or when isRefresh is set, does it build the request
 * with generateRequestJSON, post it with sendRequest and parse it with parseResponse. A status "1"
 * reply is stored raw under the same id, so a stored hit goes through the same parser and gives
 * the same shape. The caller must set the response id first, because it is the store key.
 */
package com.fenlalia.comman.services.webservice;

import android.content.Context;

import com.fenlalia.comman.db.helpers.DBService;
import com.fenlalia.comman.services.webservice.requestutils.RequestFactory;
import com.fenlalia.comman.services.webservice.requestutils.requestobjects.CategoryProductSearchInfo;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.network.HttpConnector;
import com.fenlalia.vos.FilterSubTypeVO;
import com.fenlalia.vos.FilterTypeVO;
import com.fenlalia.vos.ProductDetailVO;
import com.fenlalia.vos.ResponseVO;
import com.fenlalia.vos.SearchVO;
import com.fenlalia.vos.ServerResponseVO;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One page of a category's products (or of a search), sorted and filtered, as a SearchVO: page
 * and product counts, price bounds, the products and the filters that apply to them. A page the
 * shop gave is kept under the caller's response id; a later call reads it from there unless it
 * asks for a refresh.
 */
public class ProductDetailServiceNew {

    public JSONObject generateRequestJSON(String categoryId, String search, String minPrice, String maxPrice, JSONObject filter,
                                          String userId, String email, String page, String sortType, String groupId) {
        // The org.json filter is serialised and reparsed with Gson's JsonParser because
        // CategoryProductSearchInfo takes a Gson JsonObject; an empty JSONObject becomes an empty
        // JsonObject.
        return new RequestFactory().getFinalRequestObject(new CategoryProductSearchInfo(categoryId, search, minPrice, maxPrice,
                JsonParser.parseString(filter.toString()).getAsJsonObject(), userId, email, page, sortType, groupId));
    }

    /**
     * sortType: "0" newest first, "1" price low to high, "2" high to low. filter: selected option
     * ids by attribute code. Without internet only the kept page is read. Never throws: a failure
     * gives status "0" with an empty msg.
     */
    public ServerResponseVO getCategoryProduct(ResponseVO responseVO, Context context, String url, String categoryId, String search,
                                               String minPrice, String maxPrice, JSONObject filter, String userId, String email,
                                               String page, String sortType, String groupId, boolean isInternet, boolean isRefresh) {
        DBService dbService = new DBService();
        try {
            // With isRefresh the lookup is skipped and the call always goes to the network;
            // otherwise a stored reply returns at once, before isInternet is even checked.
            ResponseVO kept = isRefresh ? null : dbService.getResponseListFromDB(context, responseVO.getResponseId());
            if (kept != null) {
                // The stored text is the whole reply JSON, so it is parsed exactly like a fresh
                // one.
                return parseResponse(new JSONObject(kept.getResponse()));
            }
            if (!isInternet) {
                // The exception only routes this case into the catch below; the caller cannot tell
                // it apart from a network or parse failure.
                throw new IOException("no internet and no kept page");
            }
            JSONObject responseJSON = sendRequest(url, generateRequestJSON(categoryId, search, minPrice, maxPrice, filter,
                    userId, email, page, sortType, groupId), context);
            ServerResponseVO serverResponseVO = parseResponse(responseJSON);
            // Only a status "1" reply is written to the store, so an error answer is returned to
            // the caller but never stored.
            if (serverResponseVO.getStatus().equals("1")) {
                responseVO.setResponse(responseJSON.toString());
                dbService.setListResponseInDB(context, responseVO);
            }
            return serverResponseVO;
        } catch (Exception e) {
            e.printStackTrace();
            // setData is not called on this VO, so callers must check the status before reading
            // getData.
            ServerResponseVO serverResponseVO = new ServerResponseVO();
            serverResponseVO.setStatus("0");
            serverResponseVO.setMsg("");
            return serverResponseVO;
        }
    }

    public JSONObject sendRequest(String url, JSONObject request, Context context) throws IOException, JSONException {
        Utility.debugger("jvs category products request..." + request);
        return HttpConnector.getJSONObject(url, request);
    }

    /**
     * data.details holds total_count, page_count, min_price, max_price, item_list and attributes
     * ({code, label, values: [{option_id, option_name, product_count}]}).
     */
    public ServerResponseVO parseResponse(JSONObject responseJSON) throws JSONException {
        JSONObject data = responseJSON.getJSONObject("data");
        ServerResponseVO serverResponseVO = new ServerResponseVO();
        serverResponseVO.setStatus(data.getString("status"));
        serverResponseVO.setMsg(data.getString("msg"));
        // getJSONObject and getString throw when data, status or msg is missing, and
        // getCategoryProduct turns that into status "0"; on any status other than "1" the details
        // block is never read.
        if (!serverResponseVO.getStatus().equals("1")) {
            return serverResponseVO;
        }
        JSONObject details = data.getJSONObject("details");
        SearchVO searchVO = new SearchVO();
        // total_count is required and read as an int, while page_count is kept as a string; a
        // missing min_price or max_price becomes 0.
        searchVO.setTotalCount(details.getInt("total_count"));
        searchVO.setPageCount(details.getString("page_count"));
        searchVO.setMinPrice(details.optDouble("min_price", 0));
        searchVO.setMaxPrice(details.optDouble("max_price", 0));

        ArrayList<ProductDetailVO> products = new ArrayList<>();
        // item_list itself is required, but each item's fields are read with opt methods, so a
        // missing field becomes an empty string or 0 instead of failing the page; productid fills
        // both id fields and image fills both image fields.
        JSONArray items = details.getJSONArray("item_list");
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            ProductDetailVO product = new ProductDetailVO();
            product.setProductId(item.optString("productid"));
            product.setMagentoId(item.optString("productid"));
            product.setProduct_name(item.optString("name"));
            product.setSku(item.optString("sku"));
            product.setTypeId(item.optString("typeid"));
            product.setProductdetailtype(item.optString("product_detail_type"));
            product.setProductHomeType(item.optString("product_home_type"));
            product.setEachPrice(item.optDouble("price", 0));
            product.setSpecialPrice(item.optDouble("specialprice", 0));
            product.setDiscount(item.optDouble("discount", 0));
            product.setImage(item.optString("image"));
            product.setImageMain(item.optString("image"));
            product.setStockStatus(item.optString("stock_status"));
            product.setAvailableStock(item.optInt("available_stock"));
            product.setMinimumQty(item.optString("minimum_quantity"));
            product.setMaximumQty(item.optString("maximum_quantity"));
            product.setAvg_rating(item.optString("average_rating"));
            product.setTotal_rating(item.optString("total_rating"));
            product.setItemJson(item.toString());
            products.add(product);
        }
        searchVO.setProductDetailVOs(products);

        ArrayList<FilterTypeVO> filters = new ArrayList<>();
        JSONArray attributes = details.optJSONArray("attributes");
        // attributes is optional: optJSONArray gives null when it is absent, and the loop
        // condition then ends at once with an empty filter list. Inside each attribute, code,
        // label and values are required, as are each option's id and name, while product_count
        // defaults to 0.
        for (int i = 0; attributes != null && i < attributes.length(); i++) {
            JSONObject attribute = attributes.getJSONObject(i);
            FilterTypeVO filterType = new FilterTypeVO();
            filterType.setCode(attribute.getString("code"));
            filterType.setTitle(attribute.getString("label"));
            ArrayList<FilterSubTypeVO> options = new ArrayList<>();
            JSONArray values = attribute.getJSONArray("values");
            for (int j = 0; j < values.length(); j++) {
                FilterSubTypeVO option = new FilterSubTypeVO();
                option.setOptionID(values.getJSONObject(j).getString("option_id"));
                option.setOptionName(values.getJSONObject(j).getString("option_name"));
                option.setProductCount(values.getJSONObject(j).optInt("product_count"));
                options.add(option);
            }
            filterType.setFilterSubTypeVOs(options);
            filters.add(filterType);
        }
        searchVO.setFilterTypeVOs(filters);
        serverResponseVO.setData(searchVO);
        return serverResponseVO;
    }
}
