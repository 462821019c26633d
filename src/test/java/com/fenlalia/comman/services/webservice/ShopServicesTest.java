/*
 * Drives the app's web-service classes against a ShopServer started on a free port before each
 * test and stopped after it. startShop points AllURL.BASE_URL and AllURL.NEW_CRM1_URL at that
 * server. The second of these gets a version suffix, so services that build URLs from these static
 * fields reach it, and crm holds the same prefix for URLs the tests build themselves. The tests
 * cover the version call, languages and currencies, signup through password change, related items,
 * reviews and search, the background category refresh, product listings and product details.
 * Server state lasts for the whole test, so each step relies on what earlier steps changed.
 * One-time codes are read from server.state.
 */
package com.fenlalia.comman.services.webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.fenlalia.comman.services.gsonvo.GetOrderData;
import com.fenlalia.comman.services.gsonvo.StoreCategoryVO;
import com.fenlalia.comman.utils.AllURL;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.network.HttpConnector;
import com.fenlalia.views.FragmentProductListing;
import com.fenlalia.vos.AppVersionVO;
import com.fenlalia.vos.CategoryVO;
import com.fenlalia.vos.GetReviewVO;
import com.fenlalia.vos.LanguageVO;
import com.fenlalia.vos.ProductDetailVO;
import com.fenlalia.vos.ResponseVO;
import com.fenlalia.vos.SearchVO;
import com.fenlalia.vos.ServerResponseVO;
import com.fenlalia.vos.StoreProduct;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ShopServer;

/** The services against the shop stand-in, from the version call on, as the screens call them. */
@RunWith(RobolectricTestRunner.class)
public class ShopServicesTest {
    private ShopServer server;
    private Activity activity;
    /**
     * The versioned service prefix, joined with a Tags endpoint name to form each service URL.
     */
    private String crm;

    @Before
    public void startShop() throws Exception {
        // Port 0 starts the server on any free port.
        server = ShopServer.start(0);
        activity = Robolectric.buildActivity(Activity.class).create().get();
        // BASE_URL is the server base without its "api/" segment, which the version call joins
        // with AllURL.API_VERSION.
        AllURL.BASE_URL = server.baseUrl().replace("api/", "");
        // as ActivitySplashScreen.loadVersionData derives it for version name 1.0
        crm = server.baseUrl().replaceAll("/$", "") + "_1_0/";
        // The AllURL fields are static, so this assignment reaches every service in the process;
        // it is redone before each test because every test has a new port.
        AllURL.NEW_CRM1_URL = crm;
    }

    @After
    public void stopShop() {
        server.stop();
    }

    @Test
    public void versionNamesTheShopWhichGivesLanguagesAndCurrencies() throws Exception {
        ServerResponseVO version = new FetchVersionInfoService().fetchVersionInformation(activity, AllURL.BASE_URL + AllURL.API_VERSION,
                "device-1", "2024-05-01", "1080", "android", "", "Pixel", "15", "1080x1920");
        assertEquals("1", version.getStatus());
        AppVersionVO app = (AppVersionVO) version.getData();
        // The version answer names the server's own base URL as the shop to use.
        assertEquals(server.baseUrl(), app.getBaseurl());
        assertEquals("2", app.getApp_theme());
        assertEquals("1", app.getGroup_id());
        assertEquals("Powered by Fenlalia", app.getPoweredby());

        ServerResponseVO languages = new GetLanguageService().getLanguageData(activity, crm + Tags.GetlanguageWebservice,
                "2018-03-14 12:00:00", "device-1", "android", "1.0", "en");
        assertEquals("1", languages.getStatus());
        LanguageVO english = ((ArrayList<LanguageVO>) languages.getData()).get(0);
        assertEquals("en.json", english.getLangfilename());
        // the file DownloadServiceLanguage fetches
        assertEquals("Please check your internet connection",
                HttpConnector.getJSONObject(english.getLangurl()).getJSONObject("data").getString("checkinternet"));
        assertEquals("0", new GetLanguageService().getLanguageData(activity, crm + Tags.GetlanguageWebservice,
                languages.getDate(), "device-1", "android", "1.0", "en").getStatus());

        ServerResponseVO currencies = new FetchCurrencyService().fetchCurrencyInfo(activity, crm + Tags.GetAllCurrenicesWebservice, "");
        // The currency answer comes back as raw JSON, with the list under data.details.
        JSONArray details = ((JSONObject) currencies.getData()).getJSONObject("data").getJSONArray("details");
        assertEquals(2, details.length());
        assertEquals("1", details.getJSONObject(0).getString("base_currency"));
        assertEquals("USD", details.getJSONObject(1).getString("currency"));
    }

    @Test
    public void signUpVerifyAndLogin() throws Exception {
        ServerResponseVO signUp = new FetchSignupUserInfoService().fetchSignupUserInformation(activity, crm + Tags.SignupWebservice,
                "bob@example.com", "secret12", "device-1", "", "Bob", "Stone", "91", "9876543210", "android");
        assertEquals("1", signUp.getStatus());
        // A new account is inactive, and a login before verification reports is_active "0" too.
        assertEquals("0", signUp.getIs_active());
        assertEquals("0", user(login("secret12")).getString("is_active"));

        FetchVerificationCodeService verification = new FetchVerificationCodeService();
        ServerResponseVO wrong = verification.fetchVerificationCode(activity, crm + Tags.VerifyCodeWebservice, "bob@example.com", "x1x1", "");
        assertEquals("0", wrong.getStatus());
        assertEquals("The code is not right", wrong.getMsg());
        // The real code is read from the server's user record, found by email, so the test does
        // not depend on how codes are generated.
        String code = server.state.user("email", "bob@example.com").get("code").getAsString();
        assertEquals("1", verification.fetchVerificationCode(activity, crm + Tags.VerifyCodeWebservice, "bob@example.com", code, "").getStatus());

        ServerResponseVO profile = new FetchViewProfileService().fetchViewProfileInfo(activity, crm + Tags.ViewUserProfileWebservice,
                signUp.getQes_app_user_id());
        assertEquals("1", user(profile).getString("is_active"));
        assertEquals("Bob", user(profile).getString("app_user_firstname"));
        assertEquals("9876543210", user(login("secret12")).getString("app_user_mobileno"));

        ServerResponseVO wrongPassword = login("secret13");
        assertEquals("0", wrongPassword.getStatus());
        assertEquals("Invalid email or password", wrongPassword.getMsg());
        // A second signup with an email already registered is refused.
        assertEquals("0", new FetchSignupUserInfoService().fetchSignupUserInformation(activity, crm + Tags.SignupWebservice,
                "bob@example.com", "other123", "device-2", "", "Rob", "Stone", "", "", "android").getStatus());

        FetchChangePasswordService change = new FetchChangePasswordService();
        // The change is checked against the old password: the wrong one, "secret13", is refused
        // and the right one accepted. After that, login succeeds with the new password.
        assertEquals("0", change.changePassword(activity, crm + Tags.ChangePasswordWebservice, "bob@example.com", "secret13", "new12345", "new12345").getStatus());
        assertEquals("1", change.changePassword(activity, crm + Tags.ChangePasswordWebservice, "bob@example.com", "secret12", "new12345", "new12345").getStatus());
        assertEquals("1", login("new12345").getStatus());
    }

    /**
     * Logs in with the fixed test email and a guest id of a single space, so only the password
     * varies.
     */
    private ServerResponseVO login(String password) {
        return new FetchLoginUserInfoService().fetchLoginUserInformation(activity, crm + Tags.SigninWebservice, "bob@example.com", " ",
                password, "device-1", "", "android");
    }

    /**
     * The user object sits at data.data.user of the raw JSON answer.
     */
    private static JSONObject user(ServerResponseVO response) throws Exception {
        return ((JSONObject) response.getData()).getJSONObject("data").getJSONObject("user");
    }

    @Test
    public void relatedItemsReviewsAndSearch() {
        // Related items for product 103 include Earl Grey but not Assam black tea, the product
        // asked about.
        ServerResponseVO related = new RelatedProductDetailService().getCategoryProduct(activity, crm + Tags.RelatedItemsWebservice, "103", "1", "");
        ArrayList<String> names = new ArrayList<>();
        for (StoreProduct product : ((ArrayList<StoreCategoryVO>) related.getData()).get(0).getProductList()) {
            names.add(product.getName());
        }
        assertTrue(names.contains("Earl Grey"));
        assertFalse(names.contains("Assam black tea"));

        AddReviewService addReview = new AddReviewService();
        // A rating of "0" is refused and a rating of "4" accepted; the first review read back is
        // the one just added.
        assertEquals("0", addReview.addReview(activity, "103", "1", "", "Demo Shopper", "0", "None", "No rating").getStatus());
        assertEquals("1", addReview.addReview(activity, "103", "1", "", "Demo Shopper", "4", "Strong", "Good with milk").getStatus());
        ServerResponseVO reviews = new GetReviewsService().getRatingProduct(activity, crm + Tags.GetReviewWebservice, "103");
        GetReviewVO review = ((ArrayList<GetReviewVO>) reviews.getData()).get(0);
        assertEquals("Strong", review.getReview_title());
        assertEquals("4", review.getRating());

        FetchIntelligentSearchResult search = new FetchIntelligentSearchResult();
        // "grey" finds TEA-104 first, while "coffee" matches nothing and gives status "0".
        ServerResponseVO found = search.fetchIntelligentSearch(activity, crm + Tags.IntelligentSearchWebservice, "grey", "1", "", "1");
        assertEquals("TEA-104", ((ArrayList<GetOrderData.ProductList>) found.getData()).get(0).getSku());
        assertEquals("0", search.fetchIntelligentSearch(activity, crm + Tags.IntelligentSearchWebservice, "coffee", "1", "", "1").getStatus());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void categoriesRefreshedInTheBackgroundAreReadBackWhenUnchanged() {
        // handleIntent runs the category refresh on the test thread, and it leaves a non-empty
        // time stamp in shared preferences.
        Robolectric.buildIntentService(FetchCategoriesIntentService.class, new Intent()).handleIntent();
        assertFalse(activity.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_TIME_STAMP, 0).getString(Tags.TAG_DATE_STAMP, "").isEmpty());
        // as FragmentCategoryList asks: the stored time stamp makes the shop answer "unchanged" (2)
        ServerResponseVO tree = new GetCategoriesService().getAllCategories(activity, new ResponseVO(), crm + Tags.GetCategoryWebservice, true);
        // The status is still "1" with the full tree, so the unchanged answer is filled from the
        // categories the refresh stored.
        assertEquals("1", tree.getStatus());
        CategoryVO tea = ((ArrayList<CategoryVO>) tree.getData()).get(0);
        assertEquals("Tea", tea.getStringCategoryName());
        assertEquals("Black tea", tea.getArrayListCategory().get(1).getStringCategoryName());
    }

    /** One listing page as FragmentProductListing asks for it (no price bounds, no filter). */
    private ServerResponseVO listing(String categoryId, String search, String page, String sort) {
        ResponseVO request = new ResponseVO();
        // The response id is concatenated from the fragment id, supplier, category, search word,
        // page and sort, as the listing screen builds it.
        request.setResponseId(FragmentProductListing.FRAGMENT_ID + Tags.SUPPLIER_ID + categoryId + search + page + sort);
        // Empty price bounds, an empty filter object and empty extra fields leave only category,
        // search, page and sort to narrow the query.
        return new ProductDetailServiceNew().getCategoryProduct(request, activity, crm + Tags.GetCategoryProductSearchWebservice,
                categoryId, search, "", "", new JSONObject(), "", "", page, sort, "1", true, false);
    }

    private static ArrayList<String> names(ServerResponseVO page) {
        ArrayList<String> names = new ArrayList<>();
        for (ProductDetailVO product : ((SearchVO) page.getData()).getProductDetailVOs()) {
            names.add(product.getProduct_name());
        }
        return names;
    }

    @Test
    public void aListingIsSortedByPriceAndPagedAndASearchListsWhatMatches() {
        ServerResponseVO cheapest = listing("11", "", "1", "1");
        // Category 11 holds five products and reports two pages, so a page holds four. Sort "1" is
        // ascending by price. With sort "2", page 2 holds only the cheapest product, so that order
        // is descending.
        assertEquals(5, ((SearchVO) cheapest.getData()).getTotalCount());
        assertEquals("2", ((SearchVO) cheapest.getData()).getPageCount());
        assertEquals("[Assam black tea, Sencha green tea, Earl Grey, Jasmine green tea]", names(cheapest).toString());
        assertEquals("[Assam black tea]", names(listing("11", "", "2", "2")).toString());

        // FragmentSearchScreen opens the listing with the typed word and no category
        assertEquals("[Jasmine green tea, Sencha green tea]", names(listing("", "green", "1", "0")).toString());
        ServerResponseVO none = listing("", "coffee", "1", "0");
        assertEquals("0", none.getStatus());
        assertEquals("No products found", none.getMsg());
    }

    @Test
    public void productDetailsGivePackagesAttributesAndOptions() {
        ResponseVO request = new ResponseVO();
        // The response id is set before each details call and changed for the second one.
        request.setResponseId("12" + Tags.SUPPLIER_ID + "TSH-106106");
        MultiAttributeProductService details = new MultiAttributeProductService();
        ServerResponseVO shirt = details.getProductDetailVONamePare(activity, request, "106", "1", "", "1", false);
        assertEquals("1", shirt.getStatus());
        ProductDetailVO product = (ProductDetailVO) shirt.getData();
        assertEquals("Cotton T-shirt", product.getProduct_name());
        assertEquals(2, product.getAttributeList().size());
        // The shirt has two attributes and four packages, and its second package has no stock.
        assertEquals(4, product.getPackageList().size());
        assertEquals(0, product.getPackageList().get(1).getAvailableStock());
        assertEquals("Gift wrap", product.getCustomOptionList().get(0).getName());

        request.setResponseId("12" + Tags.SUPPLIER_ID + "999");
        // An unknown product id gives status "0" and a message instead of details.
        ServerResponseVO missing = details.getProductDetailVONamePare(activity, request, "999", "1", "", "1", false);
        assertEquals("0", missing.getStatus());
        assertEquals("No such product", missing.getMsg());
    }
}
