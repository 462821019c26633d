/*
 * Holds one product's catalogue, pricing, stock, option and cart-selection data as a mutable bean,
 * and turns the selected state into the JSON bodies used for cart operations. Callers fill fields
 * through setters; setTypeId also derives the configurable flag from the type text.
 * generateCartJson or updateCartJson then builds one product object and stores it as the only
 * entry of the shared cartItems array, and generateFinalObject wraps that array as data.products.
 * The constructor creates the attribute and option lists and the JSON holders these methods depend
 * on, so a freshly constructed instance can build cart JSON without further setup. Equality and
 * hashing are keyed on sku together with magentoId.
 */
package com.fenlalia.vos;

import com.fenlalia.comman.services.gsonvo.StoreCategoryVO;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.views.FragmentProductDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Nearly every member is a plain accessor pair; the logic lives in setTypeId, equals/hashCode, the
 * constructor and the three JSON builders at the end, which read many of these fields directly or
 * through getters.
 */
public class ProductDetailVO {
    private String productId;
    private String sku;
    private String image;
    private String product_name;
    /**
     * Sent by generateCartJson as "price"; a value of exactly 0 is sent as an empty string instead
     * of "0.0", so callers reading the cart body must treat "" as no price.
     */
    private double eachPrice;
    private double srp;
    private double groupPrice;
    private double specialPrice;
    /**
     * Sent as "discount" in the cart JSON with the same rule as eachPrice: 0 becomes "", any other
     * value its String.valueOf form, e.g. 5.0 becomes "5.0".
     */
    private double discount;
    private String stockStatus;
    private String categoryId;
    private String minimumQty;
    private String uid;
    private String supplierId;
    private int time_stamp;
    /**
     * Public and also written by setTypeId, so a later setTypeId call overrides any value assigned
     * here directly or through setIsConfigurable.
     */
    public boolean isConfigurable;
    public String attributeLableJSON;
    public String attributeOptionJSON;
    /**
     * Unlike subAttributeVOHashMap, the constructor does not create this map, so it stays null
     * until setSubAttributesMap is called.
     */
    HashMap<String, HashMap<String, SubAttributeVO>> subAttributesMap;
    private ArrayList<ProductCategoryVO> categoryVOs;

    public int getAvailableStock() {
        return availableStock;
    }

    public void setAvailableStock(int availableStock) {
        this.availableStock = availableStock;
    }

    boolean filterApplied;
    /**
     * Sent as "available_stock"; 0 is sent as an empty string, so zero stock and unknown stock
     * look the same in the cart body.
     */
    int availableStock;
    HashSet<ProductCategoryVO> productCategoryVOs;
    /**
     * Starts as an empty string rather than null, so callers can concatenate or compare it before
     * it is set.
     */
    public String main_title = "";

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(boolean update) {
        isUpdate = update;
    }

    private boolean isUpdate = false;

    public String getAttributeLableJSON() {
        return attributeLableJSON;
    }

    public void setAttributeLableJSON(String attributeLableJSON) {
        this.attributeLableJSON = attributeLableJSON;
    }

    public String getAttributeOptionJSON() {
        return attributeOptionJSON;
    }

    public void setAttributeOptionJSON(String attributeOptionJSON) {
        this.attributeOptionJSON = attributeOptionJSON;
    }

    public HashMap<String, HashMap<String, SubAttributeVO>> getSubAttributesMap() {
        return subAttributesMap;
    }

    public void setSubAttributesMap(HashMap<String, HashMap<String, SubAttributeVO>> subAttributesMap) {
        this.subAttributesMap = subAttributesMap;
    }

    public HashSet<ProductCategoryVO> getProductCategoryVOs() {
        return productCategoryVOs;
    }

    public void setProductCategoryVOs(HashSet<ProductCategoryVO> productCategoryVOs) {
        this.productCategoryVOs = productCategoryVOs;
    }

    public ArrayList<ProductCategoryVO> getCategoryVOs() {
        return categoryVOs;
    }

    public void setCategoryVOs(ArrayList<ProductCategoryVO> categoryVOs) {
        this.categoryVOs = categoryVOs;
    }

    public boolean isFilterApplied() {
        return filterApplied;
    }

    public void setIsFilterApplied(boolean filterApplied) {
        this.filterApplied = filterApplied;
    }

    public boolean isConfigurable() {
        return isConfigurable;
    }

    public void setIsConfigurable(boolean configurable) {
        isConfigurable = configurable;
    }

    private String total_rating;
    private String total_reviews;
    private String avg_rating;
    /**
     * Kept apart from qtyIncrement: only qtyIncrement is copied into the cart JSON's
     * "qty_increment" key, while this field is reached only through getQty_increment and
     * setQty_increment.
     */
    private String qty_increment;
    private String qtyIncrement;
    private String magentoId;
    private String upcNumber;
    /**
     * generateCartJson calls equalsIgnoreCase on this value, so it must be set before building
     * cart JSON; a null here throws inside the outer try and stops the build at that point.
     */
    private String productdetailtype;
    private String is_in_wishlist;



    private ArrayList<OptionVO> optionVOArrayList;
    private ArrayList<AttributeVO> attributeList;
    /**
     * Created empty by the constructor, so getSubAttributeVOHashMap returns a usable map even if
     * the setter is never called.
     */
    private HashMap<String, ArrayList<SubAttributeVO>> subAttributeVOHashMap;
    private ArrayList<SortTypeVO> sortTypeVOs;
    private ArrayList<FilterTypeVO> filterTypeVOs;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }




    private String url;




    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    private String unitPrice;

    public String getSelectedPakageId() {
        return selectedPakageId;
    }

    public void setSelectedPakageId(String selectedPakageId) {
        this.selectedPakageId = selectedPakageId;
    }

    public int getSelectedQuantity() {
        return selectedQuantity;
    }

    public void setSelectedQuantity(int selectedQuantity) {
        this.selectedQuantity = selectedQuantity;
    }

    /**
     * Picks the package whose getUniqueID matches it case-insensitively in packageList; null or
     * empty means no package is chosen, and then every attribute lookup in generateCartJson fails
     * and is skipped.
     */
    private String selectedPakageId;
    /**
     * Copied into the cart body as "qty": as a string by generateCartJson, but as a JSON number by
     * updateCartJson.
     */
    private int selectedQuantity;
    private String packageDetails;

    public String getPackageDetails() {
        return packageDetails;
    }

    public void setPackageDetails(String packageDetails) {
        this.packageDetails = packageDetails;
    }


    public String getTotal_count() {
        return total_count;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }

    private String total_count;

    public boolean isEachAvailable() {
        return isEachAvailable;
    }

    public void setIsEachAvailable(boolean isEachAvailable) {
        this.isEachAvailable = isEachAvailable;
    }

    private boolean isEachAvailable;

    /**
     * Must be non-null whenever selectedPakageId is non-empty, because generateCartJson iterates
     * it without a null check.
     */
    private ArrayList<PackageVO> packageList;

    public String getProductdetailtype() {
        return productdetailtype;
    }

    public void setProductdetailtype(String productdetailtype) {
        this.productdetailtype = productdetailtype;
    }

    public String getProduct_return_days() {
        return product_return_days;
    }

    public void setProduct_return_days(String product_return_days) {
        this.product_return_days = product_return_days;
    }

    public String getProduct_returnable() {
        return product_returnable;
    }

    public void setProduct_returnable(String product_returnable) {
        this.product_returnable = product_returnable;
    }

    public String getReturn_days() {
        return return_days;
    }

    public void setReturn_days(String return_days) {
        this.return_days = return_days;
    }

    private String product_return_days;
    private String product_returnable;
    private String return_days;

    public String getCashondelivery() {
        return cashondelivery;
    }

    public void setCashondelivery(String cashondelivery) {
        this.cashondelivery = cashondelivery;
    }

    private String cashondelivery;

    private ArrayList<StoreCategoryVO> relatedItemList;

    private ArrayList<FormURLVO> formURLList;
    private ArrayList<CustomOptionVO> customOptionList;

    public String getProductHomeType() {
        return productHomeType;
    }

    public void setProductHomeType(String productHomeType) {
        this.productHomeType = productHomeType;
    }

    private String productHomeType;

    public ArrayList<FormURLVO> getFormURLList() {
        return formURLList;
    }

    public void setFormURLList(ArrayList<FormURLVO> formURLList) {
        this.formURLList = formURLList;
    }

    public ArrayList<CustomOptionVO> getCustomOptionList() {
        return customOptionList;
    }

    public void setCustomOptionList(ArrayList<CustomOptionVO> customOptionList) {
        this.customOptionList = customOptionList;
    }


    private ArrayList<String> imageUrls;

    private String msg;
    private String currency;
    private String description;
    private String categoryName;
    private double maximumPrice;
    private double minimumPrice;
    private String maximumQty;


    private String typeId;
    private int cartQuantity;
    private int rowid;
    private boolean isInCart;

    public int getTime_stamp() {
        return time_stamp;
    }

    public void setTime_stamp(int time_stamp) {
        this.time_stamp = time_stamp;
    }

    //this are the custom option prices for the selected custom options
    private double custonoptionPrice;
     //for custom option 'id's
    private String optionStringID;
    //this is the sub string for attribute 'names' and 'values'
    private String optionstring;
    private String cart_status;

    public String getOptionStringID() {
        return optionStringID;
    }

    public void setOptionStringID(String optionStringID) {
        this.optionStringID = optionStringID;
    }

    public String getOptionstring() {
        return optionstring;
    }

    public void setOptionstring(String optionstring) {
        this.optionstring = optionstring;
    }

    public String getCart_msg() {
        return cart_msg;
    }

    public void setCart_msg(String cart_msg) {
        this.cart_msg = cart_msg;
    }

    private String cart_msg;

    public String getCart_status() {
        return cart_status;
    }

    public void setCart_status(String cart_status) {
        this.cart_status = cart_status;
    }

    //this is the sub string for attribute 'id's
    private String attribute_string;

    public String getAttribute_string() {
        return attribute_string;
    }

    public void setAttribute_string(String attribute_string) {
        this.attribute_string = attribute_string;
    }

    public double getCustonoptionPrice() {
        return custonoptionPrice;
    }

    public void setCustonoptionPrice(double custonoptionPrice) {
        this.custonoptionPrice = custonoptionPrice;
    }

    private double selectedPackagePrice;

    private boolean status = false;

    public double getSelectedPackagePrice() {
        return selectedPackagePrice;
    }

    public String getShortdescription() {
        return shortdescription;
    }

    public void setShortdescription(String shortdescription) {
        this.shortdescription = shortdescription;
    }

    private String shortdescription;

    public void setSelectedPackagePrice(double selectedPackagePrice) {
        this.selectedPackagePrice = selectedPackagePrice;
    }

    public String getMain_title() {
        return main_title;
    }

    public void setMain_title(String main_title) {
        this.main_title = main_title;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }

    /**
     * Not read by generateCartJson, which always sends Tags.SUPPLIER_ID as "seller_id" regardless
     * of this value.
     */
    private String seller_id;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    /**
     * Sent as "itemid" by updateCartJson, which identifies the existing cart line to change.
     */
    private String itemId;

    public String getItemJson() {
        return itemJson;
    }

    public void setItemJson(String itemJson) {
        this.itemJson = itemJson;
    }

    private String itemJson;

    public String getProductDetailsJson() {
        return productDetailsJson;
    }

    public void setProductDetailsJson(String productDetailsJson) {
        this.productDetailsJson = productDetailsJson;
    }

    private String productDetailsJson;

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        // The comparison ignores case, so "Configurable" or "CONFIGURABLE" also sets the flag;
        // every other value, "simple" included, clears it. A null argument throws here before
        // typeId is assigned, leaving both fields unchanged.
        if(typeId.equalsIgnoreCase("configurable")){
            setIsConfigurable(true);
        }
        else{
            setIsConfigurable(false);
        }
        this.typeId = typeId;

    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImageMain() {
        return imageMain;
    }

    public void setImageMain(String imageMain) {
        this.imageMain = imageMain;
    }

    private String imageMain;



    /**
     * Two instances are equal only when sku and magentoId both match with case-sensitive
     * String.equals; this instance's sku and magentoId must be non-null, since they are
     * dereferenced directly.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means an instance of a subclass never
        // equals a plain ProductDetailVO.
        if (o == null || getClass() != o.getClass()) return false;

        ProductDetailVO that = (ProductDetailVO)o;

        if (!sku.equals(that.sku)) return false;
        return magentoId.equals(that.magentoId);

    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal objects hash alike; null fields count as 0,
        // e.g. null sku and null magentoId give 31 * 0 + 0 = 0.
        int result = sku != null ? sku.hashCode() : 0;
        result = 31 * result + (magentoId != null ? magentoId.hashCode() : 0);
        return result;
    }

    //this is the selected option details in JSON format, this is for add to cart
    private String optionDetails;

    public String getOptionDetails() {
        return optionDetails;
    }

    public void setOptionDetails(String optionDetails) {
        this.optionDetails = optionDetails;
    }

    public String getCustomOptionDetails() {
        return customOptionDetails;
    }

    public void setCustomOptionDetails(String customOptionDetails) {
        this.customOptionDetails = customOptionDetails;
    }

    //this is the selected custom option details in JSON format, this is for add to cart
    private String customOptionDetails;

    public String getIs_in_wishlist() {
        return is_in_wishlist;
    }

    public void setIs_in_wishlist(String is_in_wishlist) {
        this.is_in_wishlist = is_in_wishlist;
    }

    public ArrayList<SortTypeVO> getSortTypeVOs() {
        return sortTypeVOs;
    }

    public void setSortTypeVOs(ArrayList<SortTypeVO> sortTypeVOs) {
        this.sortTypeVOs = sortTypeVOs;
    }

    public ArrayList<FilterTypeVO> getFilterTypeVOs() {
        return filterTypeVOs;
    }

    public void setFilterTypeVOs(ArrayList<FilterTypeVO> filterTypeVOs) {
        this.filterTypeVOs = filterTypeVOs;
    }

    public ArrayList<CoupanVO> getCoupanVOArrayList() {
        return coupanVOArrayList;
    }

    public void setCoupanVOArrayList(ArrayList<CoupanVO> coupanVOArrayList) {
        this.coupanVOArrayList = coupanVOArrayList;
    }

    private ArrayList<CoupanVO> coupanVOArrayList;

    public String getMagentoId() {
        return magentoId;
    }

    public void setMagentoId(String magentoId) {
        this.magentoId = magentoId;
    }

    /**
     * Defaults to an empty string rather than null, so reading it before any selection is made
     * yields "".
     */
    private String selectedPackageString = "";

    public String getSelectedPackageString() {
        return selectedPackageString;
    }

    public void setSelectedPackageString(String selectedPackageString) {
        this.selectedPackageString = selectedPackageString;
    }

    public String getNoPaymentMsg() {
        return NoPaymentMsg;
    }

    public void setNoPaymentMsg(String noPaymentMsg) {
        NoPaymentMsg = noPaymentMsg;
    }

    private String NoPaymentMsg;

    public String getPickupCod() {
        return pickupCod;
    }

    public void setPickupCod(String pickupCod) {
        this.pickupCod = pickupCod;
    }

    private String pickupCod;

    public String getQtyIncrement() {
        return qtyIncrement;
    }

    public void setQtyIncrement(String qtyIncrement) {
        this.qtyIncrement = qtyIncrement;
    }

    public String getProduct_pickuponly() {
        return product_pickuponly;
    }

    public void setProduct_pickuponly(String product_pickuponly) {
        this.product_pickuponly = product_pickuponly;
    }
    /**
     * Two separate pickup-only fields exist; generateCartJson sends only productPickuponly as
     * "product_pickuponly", so a value stored here through setProduct_pickuponly never reaches the
     * cart body.
     */
    private String product_pickuponly;
    private String productPickuponly;

    public String getProductPickuponly() {
        return productPickuponly;
    }

    public void setProductPickuponly(String productPickuponly) {
        this.productPickuponly = productPickuponly;
    }

    public String getPickuponlyMsg() {
        return PickuponlyMsg;
    }

    public void setPickuponlyMsg(String pickuponlyMsg) {
        PickuponlyMsg = pickuponlyMsg;
    }

    private String PickuponlyMsg;


    public String getOptionId() {
        return optionId;
    }

    public void setOptionId(String optionId) {
        this.optionId = optionId;
    }

    //this is the selected option id, for cart update operations
    private String optionId;

    public String getCustomOptionId() {
        return customOptionId;
    }

    public void setCustomOptionId(String customOptionId) {
        this.customOptionId = customOptionId;
    }

    //this is the selected custom option id, for cart update operations
    private String customOptionId;

    public String getMaximumQty() {
        return maximumQty;
    }

    public void setMaximumQty(String maximumQty) {
        this.maximumQty = maximumQty;
    }

    public String getQty_increment() {
        return qty_increment;
    }

    public void setQty_increment(String qty_increment) {
        this.qty_increment = qty_increment;
    }

    public String getTotal_rating() {
        return total_rating;
    }

    public void setTotal_rating(String total_rating) {
        this.total_rating = total_rating;
    }

    public String getTotal_reviews() {
        return total_reviews;
    }

    public void setTotal_reviews(String total_reviews) {
        this.total_reviews = total_reviews;
    }

    public String getAvg_rating() {
        return avg_rating;
    }

    public void setAvg_rating(String avg_rating) {
        this.avg_rating = avg_rating;
    }

    public double getMaximumPrice() {
        return maximumPrice;
    }

    public void setMaximumPrice(double maximumPrice) {
        this.maximumPrice = maximumPrice;
    }

    public double getMinimumPrice() {
        return minimumPrice;
    }

    public void setMinimumPrice(double minimumPrice) {
        this.minimumPrice = minimumPrice;
    }

    /**
     * Separate from total_count above; each has its own accessor pair and neither is copied into
     * the other.
     */
    private String totalcount;
    public String getTotalcount() {
        return totalcount;
    }
    public void setTotalcount(String totalcount) {
        this.totalcount = totalcount;
    }

    private String minPrice;

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    private String maxPrice;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getUpcNumber() {
        return upcNumber;
    }

    public void setUpcNumber(String upcNumber) {
        this.upcNumber = upcNumber;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ArrayList<String> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(ArrayList<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public double getSrp() {
        return srp;
    }

    public void setSrp(double srp) {
        this.srp = srp;
    }

    public String getStockStatus() {
        return stockStatus;
    }

    public void setStockStatus(String stockStatus) {
        this.stockStatus = stockStatus;
    }

    public ArrayList<PackageVO> getPackageList() {
        return packageList;
    }

    public void setPackageList(ArrayList<PackageVO> packageList) {
        this.packageList = packageList;
    }

    public ArrayList<StoreCategoryVO> getRelatedItemList() {
        return relatedItemList;
    }

    public void setRelatedItemList(ArrayList<StoreCategoryVO> relatedItemList) {
        this.relatedItemList = relatedItemList;
    }

    /**
     * Alias for the image field, so setSmallImageUrl and setImage overwrite each other, and the
     * value also becomes the cart JSON "image".
     */
    public String getSmallImageUrl() {
        return image;
    }

    public void setSmallImageUrl(String smallImageUrl) {
        this.image = smallImageUrl;
    }

    public boolean isInOrderList() {
        return isInOrderList;
    }

    public void setIsInOrderList(boolean isInOrderList) {
        this.isInOrderList = isInOrderList;
    }

    private boolean isInOrderList;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public boolean isInCart() {
        return isInCart;
    }

    public void setIsInCart(boolean isInCart) {
        this.isInCart = isInCart;
    }

    public int getCartQuantity() {
        return cartQuantity;
    }

    public void setCartQuantity(int cartQuantity) {
        this.cartQuantity = cartQuantity;
    }

    public int getRowid() {
        return rowid;
    }

    public void setRowid(int rowid) {
        this.rowid = rowid;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public double getSpecialPrice() {
        return specialPrice;
    }

    public void setSpecialPrice(double specialPrice) {
        this.specialPrice = specialPrice;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public double getEachPrice() {
        return eachPrice;
    }

    public void setEachPrice(double eachPrice) {
        this.eachPrice = eachPrice;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public double getGroupPrice() {
        return groupPrice;
    }

    public void setGroupPrice(double groupPrice) {
        this.groupPrice = groupPrice;
    }

    public String getMinimumQty() {
        return minimumQty;
    }

    public void setMinimumQty(String minimumQty) {
        this.minimumQty = minimumQty;
    }

    /**
     * Compared case-insensitively with typeId in generateCartJson to choose the simple-product
     * branch.
     */
    public static final String SIMPLE = "simple";
    /**
     * Holds the same text that setTypeId matches as a literal when deciding isConfigurable.
     */
    public static final String CONFIGURABLE  = "configurable";

    public ArrayList<OptionVO> getOptionVOArrayList() {
        return optionVOArrayList;
    }

    public void setOptionVOArrayList(ArrayList<OptionVO> optionVOArrayList) {
        this.optionVOArrayList = optionVOArrayList;
    }

    public ArrayList<AttributeVO> getAttributeList() {
        return attributeList;
    }

    public void setAttributeList(ArrayList<AttributeVO> attributeList) {
        this.attributeList = attributeList;
    }

    public HashMap<String, ArrayList<SubAttributeVO>> getSubAttributeVOHashMap() {
        return subAttributeVOHashMap;
    }

    public void setSubAttributeVOHashMap(HashMap<String, ArrayList<SubAttributeVO>> subAttributeVOHashMap) {
        this.subAttributeVOHashMap = subAttributeVOHashMap;
    }

    /**
     * Appends to the list the constructor created; if setAttributeList was given null, this throws
     * NullPointerException.
     */
    public void addAttribute(AttributeVO attributeVO){
        attributeList.add(attributeVO);
    }

    public ProductDetailVO(){
        // Lists and map start empty, so generateCartJson's loop over getAttributeList and
        // addAttribute work without any setter call.
        optionVOArrayList=new ArrayList<>(0);
        attributeList=new ArrayList<>(0);
        subAttributeVOHashMap=new HashMap<>(0);
        // JSONException from put is a checked exception in org.json, which is why these setup
        // steps sit in a try block.
        try {
            wrapperJson = new JSONObject();
            dataJson = new JSONObject();
            // dataJson is the same object that generateFinalObject later fills with "products", so
            // keys placed in it persist across calls on this instance.
            wrapperJson.put("data", dataJson);
            // Starts empty, so generateFinalObject called before any cart builder produces
            // data.products as an empty array.
            cartItems = new JSONArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaced with a new object on every generateFinalObject call, so callers should use the
     * returned value rather than a reference kept from earlier.
     */
    JSONObject wrapperJson;
    JSONObject dataJson;
    /**
     * Reset by generateCartJson and updateCartJson at the start of each call, so it holds at most
     * one product: whichever builder ran last and did not fail first.
     */
    JSONArray cartItems;

    //for add to cart
    public JSONObject generateCartJson() {
        // Collects this product's fields into one object; values are copied as they stand, so a
        // missing getter value such as a null name is stored as whatever org.json does with null
        // for that key.
        JSONObject prods = new JSONObject();
        // Discarding the previous array means repeated calls do not accumulate products; only this
        // call's product ends up in the final wrapper.
        cartItems = new JSONArray();
        try {
            prods.put("qty_increment", getQtyIncrement());
            prods.put("typeid", getTypeId());
            prods.put("product_home_type", getProductHomeType());
            prods.put("name", getProduct_name());
            prods.put("product_pickuponly", getProductPickuponly());
            prods.put("pickup_cod", getPickupCod());
            prods.put("cash_on_delivery", getCashondelivery());
            // Exact comparison with 0 decides the empty-string case; any non-zero discount, even
            // 0.01, is stringified, e.g. "0.01".
            if (getDiscount() == 0) {
                prods.put("discount", "");
            } else {
                prods.put("discount", String.valueOf(getDiscount()));
            }
            prods.put("minimum_quantity", getMinimumQty());
            prods.put("maximum_quantity", getMaximumQty());
            prods.put("sku", getSku());
            prods.put("category_name", getCategoryName());
            prods.put("qty", String.valueOf(getSelectedQuantity()));
            if (getEachPrice() == 0) {
                prods.put("price", "");
            } else {
                prods.put("price", String.valueOf(getEachPrice()));
            }
            // Unlike price and discount, special price has no zero case, so 0 is sent as "0.0".
            prods.put("specialprice", String.valueOf(getSpecialPrice()));
            prods.put("image", getImage());
            if (getAvailableStock() == 0) {
                prods.put("available_stock", "");
            } else {
                prods.put("available_stock", String.valueOf(getAvailableStock()));
            }
            // The cart's unique id comes from magentoId, the same field that equals uses to tell
            // products apart.
            prods.put("uniqueid", getMagentoId());
            prods.put("upc", getUpcNumber());
            // Fixed status and message values, independent of the status and msg fields of this
            // object.
            prods.put("status", "1");
            prods.put("msg", "");
            prods.put("productid", getProductId());
            prods.put("seller_id", Tags.SUPPLIER_ID);
            // Written again a few lines below with the same value; the second put simply replaces
            // the first.
            prods.put("product_detail_type", getProductdetailtype());
            prods.put("custom_option_price", String.valueOf(getCustonoptionPrice()));
            prods.put("product_detail_type", getProductdetailtype());
            // typeId must be non-null here; a null throws, the outer catch runs, and prods is
            // returned without the remaining keys and without being added to cartItems.
            if (getTypeId().equalsIgnoreCase(SIMPLE)) {

                // Placeholder for simple products only; the "attributes" key is overwritten
                // further down for every product type.
                prods.put("attributes", new JSONArray());
                // For a simple product with custom options, the human-readable option names and
                // their ids are sent as two parallel strings; other simple products get an empty
                // attribute string.
                if (getProductdetailtype().equalsIgnoreCase(Tags.SIMPLE_CUSTOM_TYPE)) {
                    prods.put("attribute_string", getOptionstring());
                    prods.put("attributeid_string", getOptionStringID());
                    Utility.debugger("jvs detail vo...." + getOptionstring());
                    Utility.debugger("jvs detail vo id...." + getOptionStringID());
                } else {
                    prods.put("attribute_string", "");
                }
            }

            // Unlike the branch above, this test does not check typeId, so any product whose
            // detail type matches the custom type reads its selection from the fragment's static
            // method; all others send an empty array.
            if (getProductdetailtype().equalsIgnoreCase(Tags.SIMPLE_CUSTOM_TYPE)) {
                prods.put("custom_option", FragmentProductDetails.customOptionSingleSelection());
            } else {
                //if no custom option is selected
                prods.put("custom_option", new JSONArray());
            }

            // for configurable product first we collect all sub attributes against attribute ids
            JSONArray jsonArray = new JSONArray();
            String attribute_string = "";
            PackageVO packageVO = null;
            // here we find the selected package from the package list
            if (selectedPakageId != null && !selectedPakageId.equalsIgnoreCase("")) {
                // There is no break, so if several packages share the same id, the last match in
                // list order wins; a null packageList throws and aborts the whole build through
                // the outer catch.
                for (PackageVO packageVO1 : packageList) {
                    if (packageVO1.getUniqueID().equalsIgnoreCase(selectedPakageId)) {
                        packageVO = packageVO1;
                    }
                }
            }
            // Each attribute has its own try, so one failed lookup skips only that attribute while
            // the others are still added.
            for (AttributeVO attributeVO : getAttributeList()) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("attribute_id", attributeVO.getId());
                    // If no package was selected or its attribute map lacks this attribute's key,
                    // this line throws before jsonArray.put, so the attribute is left out of both
                    // the array and the attribute string.
                    jsonObject.put("value", packageVO.getAttributeMap().get(attributeVO.getKey()).getId());
                    jsonArray.put(jsonObject);
                    // Each title gets a trailing " - " separator, e.g. two attributes with titles
                    // Red and Large give "Red - Large - ".
                    attribute_string = attribute_string + packageVO.getAttributeMap().get(attributeVO.getKey()).getTitle() + " - ";
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            Utility.debugger("jvs attribute String before..." + attribute_string);
//        removing the - and additional space
            if (!attribute_string.equalsIgnoreCase("")) {
                // Worked through with "Red - Large - ": trim gives "Red - Large -" of length 13,
                // and substring(0, 11) drops the last two characters " -", leaving "Red - Large".
                String attributeStringnew = attribute_string.trim();
                String temp = attributeStringnew.substring(0, attributeStringnew.length() - 2);
                Utility.debugger("jvs attribute String after....." + temp);
                // Overwrites any attribute_string set in the simple-product branch, so found
                // package attributes take precedence over custom option names.
                prods.put("attribute_string", temp);
            }
            // Replaces the placeholder array; it may be empty when no attribute resolved.
            prods.put("attributes", jsonArray);
            // Reached only when nothing above threw in the outer try, so a failed build leaves
            // cartItems empty.
            cartItems.put(prods);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returned even after a caught exception, so callers may receive an object missing later
        // keys.
        return prods;
    }

    /**
     * Wraps whatever the last cart builder left in cartItems; call generateCartJson or
     * updateCartJson first, otherwise products is the constructor's empty array.
     */
    public JSONObject generateFinalObject() {
        try {
            // put replaces any earlier "products" entry in the shared dataJson rather than
            // appending to it.
            dataJson.put("products", cartItems);
            // A fresh wrapper is built each time around the same dataJson, so two wrappers from
            // successive calls share one data object.
            wrapperJson = new JSONObject();
            wrapperJson.put("data", dataJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wrapperJson;
    }

    /**
     * Builds the smaller body for changing an existing cart line: only product id, quantity and
     * item id, and like generateCartJson it replaces cartItems with a one-entry array.
     */
    public JSONObject updateCartJson() {
        JSONObject prods = new JSONObject();
        cartItems = new JSONArray();
        try {
            prods.put("productid", getProductId());
            // Stored as a JSON number, whereas generateCartJson stores the same quantity as a
            // string.
            prods.put("qty", getSelectedQuantity());
            prods.put("itemid", getItemId());

            // Added after all three puts succeed; if one throws, prods is still returned but
            // cartItems stays empty.
            cartItems.put(prods);
        } catch (Exception e) {
            Utility.debugger("cart: updateCartJson error ");
            e.printStackTrace();
        }
        return prods;
    }


}
