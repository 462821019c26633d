/*
 * Carries the app's interface texts as one flat object of String fields, each standing for the key
 * of the same name in a language file's data object. Each field has a getter that returns it
 * unchanged. Nothing here loads, checks or formats the texts: the splash screen and PostParseGet
 * fill and read the object, and screens call the getters. Adding a label takes a field named
 * exactly like its key, a "" initializer and a getter. Renaming a field cuts it off from its key,
 * and that label then stays empty.
 */
package com.fenlalia.comman.services.gsonvo;

/**
 * The screens' labels in the chosen language. A language file holds them as {"data": {...}}, one
 * key a label (assets/en.json is the English one); the splash screen stores the data object and
 * PostParseGet reads it back as a GetLanguage. Labels with %1$s get a value put in by the screen.
 */
public class GetLanguageData {

    /**
     * Static nested, so it is built without an outer GetLanguageData instance; the outer class
     * declares no fields of its own and only holds this type.
     */
    public static class GetLanguage {

        /**
         * Each field is a public String that starts as "", so a label that is never filled reads
         * as an empty string rather than null.
         */
        public String addadditionalinfo = "";
        public String addaddress = "";
        public String adddeliveryaddress = "";
        public String additionalimages = "";
        public String additionalinformationmandatory = "";
        public String address1 = "";
        public String address2 = "";
        public String addtocart = "";
        public String adminconsignment = "";
        public String alreadyaccount = "";
        /**
         * Names such as and, by, no, off and open are ordinary identifiers in Java, not reserved
         * words, so a field can carry such a key's name unchanged.
         */
        public String and = "";
        public String apply = "";
        public String attribute = "";
        public String availablefor = "";
        public String by = "";
        public String camera = "";
        public String cancel = "";
        /**
         * canceled and cancelled are two separate keys, each with its own field and getter;
         * filling one leaves the other at "".
         */
        public String canceled = "";
        public String cancelled = "";
        public String cancelledimagecapture = "";
        public String cancelorder = "";
        public String cannotdeletedefaultaddress = "";
        public String cashondeliveryavialable = "";
        public String cashondeliverynotavailalbe = "";
        public String change = "";
        public String changelanguage = "";
        public String changepassword = "";
        public String check = "";
        public String checkcodavailability = "";
        public String checkinternet = "";
        public String checkout = "";
        public String choosecountry = "";
        public String choosecropapp = "";
        public String choosecurrency = "";
        public String chooselanguage = "";
        public String choosestate = "";
        public String city = "";
        public String clearhistory = "";
        public String code = "";
        public String comment = "";
        public String companyname = "";
        public String complete = "";
        public String completeactionusing = "";
        public String completed = "";
        public String confirmpassword = "";
        /**
         * consignmentmandatory, enterconsignment and enterconsignmentmandatory are three separate
         * keys, and a screen gets only the one whose getter it calls.
         */
        public String consignmentmandatory = "";
        public String contactnumbermandatory = "";
        public String continueguest = "";
        public String continueshopping = "";
        public String country = "";
        public String couponcode = "";
        public String courier = "";
        public String createdon = "";
        public String currency = "";
        public String currentlocation = "";
        public String customizeproduct = "";
        public String damaged = "";
        public String delivered = "";
        public String deliveredto = "";
        public String deliveryaddress = "";
        public String deliveryzipcode = "";
        public String devicenotsupportspeech = "";
        public String discount = "";
        public String email = "";
        public String emailmadatory = "";
        public String enablechat = "";
        public String enablephonepermission = "";
        public String enjoyappgiverating = "";
        public String enter10digit = "";
        public String enter4digitcode = "";
        public String enter8characters = "";
        public String entercityname = "";
        public String entercode = "";
        public String enterconsignment = "";
        public String enterconsignmentmandatory = "";
        public String enteremail = "";
        public String enterfirstname = "";
        public String enterlastname = "";
        public String entermobilenumber = "";
        public String entername = "";
        public String enternewpassword = "";
        public String enteroldpassword = "";
        public String enterpassword = "";
        public String enterphoneno = "";
        public String enterpromocode = "";
        public String enterretypepassword = "";
        public String entervalidcode = "";
        public String entervalidmobilenumber = "";
        public String entervalidname = "";
        public String entervalidzipcode = "";
        public String enterzipcode = "";
        public String exchange = "";
        public String failedtocaptureimage = "";
        public String failedtoplaceorder = "";
        /**
         * fillallmadatoryfields and fillallmandatoryfields are distinct keys; code that reads one
         * never sees the text of the other.
         */
        public String fillallmadatoryfields = "";
        public String fillallmandatoryfields = "";
        public String fillalluservalue = "";
        public String filter = "";
        public String firstname = "";
        public String firstnamemandatory = "";
        public String forgotpassword = "";
        /**
         * fromcustomer and fromcustomers are separate fields filled from separate keys.
         */
        public String fromcustomer = "";
        public String fromcustomers = "";
        public String gallery = "";
        public String getprice = "";
        public String giftcards = "";
        public String gotocart = "";
        public String granttotal = "";
        public String heycheckthisout = "";
        public String heylookwhatifoundvaluesimple = "";
        public String homedelivery = "";
        public String howwouldyourate = "";
        public String iagree = "";
        public String instock = "";
        public String itemsrequestedrma = "";
        public String langchanged = "";
        public String lastname = "";
        public String lastnamemandatory = "";
        public String later = "";
        public String less = "";
        public String letmerecommentapp = "";
        public String login = "";
        public String logout = "";
        public String message = "";
        public String min8characters = "";
        public String mobilenumber = "";
        public String mobilenumbermandatory = "";
        public String more = "";
        public String movetowishlist = "";
        public String myaddresses = "";
        public String myorders = "";
        public String namemadatory = "";
        public String newpassword = "";
        public String no = "";
        public String noaddressfound = "";
        public String nodataavailable = "";
        public String nodatafound = "";
        public String nonotificationyet = "";
        public String noorderstodisplay = "";
        public String noproductinwishlist = "";
        public String nosearchresult = "";
        public String notabletocommunicatewithserver = "";
        public String notdeliveredyet = "";
        public String numberofsellernotavailble = "";
        /**
         * off and stroff are separate labels, as are total and strtotal; the str prefix is part of
         * the key name.
         */
        public String off = "";
        public String ok = "";
        public String oldpassword = "";
        public String open = "";
        public String orderconfirm = "";
        public String orderonly = "";
        public String otpalert = "";
        public String otpvalue = "";
        public String outofstock = "";
        public String packed = "";
        public String pakagecondition = "";
        public String password = "";
        public String passwordnotmatch = "";
        public String paymentmethodnotavailable = "";
        public String paymenttype = "";
        public String pending = "";
        public String pickup = "";
        public String pickupaddress = "";
        public String pickupcodavailable = "";
        public String pickupcodnotavailable = "";
        public String pickupfrom = "";
        public String pickupvailable = "";
        public String placeorder = "";
        public String pleaseentermessage = "";
        public String pleaseenterotp = "";
        public String pleaseenterpassword = "";
        public String pleaseentertitle = "";
        public String pleasegiverating = "";
        public String pleasetryagain = "";
        /**
         * price and pricevalue are two keys with two fields, and a value given to one does not
         * reach the other.
         */
        public String price = "";
        public String pricevalue = "";
        public String proceedtopay = "";
        public String product = "";
        public String productdeliverystatus = "";
        public String productdescription = "";
        public String productname = "";
        public String products = "";
        public String profile = "";
        public String pushnotification = "";
        /**
         * qty and qtyvalue are likewise separate keys with separate fields.
         */
        public String qty = "";
        public String qtyvalue = "";
        public String rateapp = "";
        public String ratenow = "";
        public String ratingsonly = "";
        public String reason = "";
        public String refund = "";
        public String remove = "";
        public String removefromwishlist = "";
        public String removeormovetowishlist = "";
        public String removethisaddress = "";
        public String reorder = "";
        public String requestforprice = "";
        public String resendverificationcode = "";
        public String reset = "";
        public String resolutiontype = "";
        public String returncancel = "";
        public String returnlable = "";
        public String returnpolicy = "";
        public String returnreasonnotavilable = "";
        public String returns = "";
        public String retypepassword = "";
        public String revieworder = "";
        public String reviewsonly = "";
        public String save = "";
        /**
         * saveaddress, savedaddress and savedaddresses are three keys with three fields and three
         * getters.
         */
        public String saveaddress = "";
        public String savedaddress = "";
        public String savedaddresses = "";
        /**
         * searchproduct and searchproducts are separate keys; each is filled only from its own
         * entry.
         */
        public String searchproduct = "";
        public String searchproducts = "";
        public String selectagreetocontinue = "";
        public String selectcity = "";
        public String selectdeliveryoption = "";
        public String selectdeliverystatus = "";
        public String selectoption = "";
        public String selectpakagecondition = "";
        public String selectpaymentmethod = "";
        public String selectproductoption = "";
        public String selectreason = "";
        public String selectreasonmandatory = "";
        public String selectresolutiontype = "";
        public String sendmessage = "";
        public String sendotpon = "";
        public String sentverificationcodeon = "";
        public String sentverificationcodeonemailid = "";
        public String setasdefault = "";
        public String settings = "";
        public String setyouremailpassword = "";
        public String setyourpassword = "";
        public String shareapp = "";
        public String sharevia = "";
        public String shippinghandling = "";
        public String shippingmethods = "";
        public String shippingtype = "";
        public String showpassword = "";
        public String signup = "";
        public String skuhash = "";
        public String solved = "";
        public String sorryproductoutofstock = "";
        public String sort = "";
        public String sortby = "";
        public String specialprice = "";
        public String state = "";
        public String stateoptional = "";
        public String statuonly = "";
        public String strcouponvalue = "";
        public String strmaximumorder = "";
        public String strminimumordervalue = "";
        public String stroff = "";
        public String strtotal = "";
        public String stryourorder = "";
        /**
         * submitcapital holds whatever text the file gives it, and no case change is made here, so
         * getSubmit and getSubmitcapital return the two values as loaded.
         */
        public String submit = "";
        public String submitcapital = "";
        public String subtotal = "";
        public String tax = "";
        public String thankyou = "";
        public String thankyoufororder = "";
        public String thislanguageselected = "";
        public String title = "";
        public String togetnearestdistance = "";
        public String total = "";
        public String track = "";
        public String tracking = "";
        public String trackingdetailsnotavailable = "";
        public String transactionabort = "";
        public String transactioncancelled = "";
        public String unabletoplaceorder = "";
        public String update = "";
        public String updateqty = "";
        public String uploadimages = "";
        public String validmobilenumber = "";
        public String verificationcode = "";
        public String version = "";
        public String viewall = "";
        public String viewprice = "";
        public String viewtrackingdetails = "";
        public String wanttocancelreturn = "";
        public String wanttoclearcartwishlistdata = "";
        public String wanttologout = "";
        public String wanttoreorder = "";
        public String wecantfetchdetail = "";
        public String wishlist = "";
        public String writeamessage = "";
        public String yes = "";
        public String youcannotpurchaseproduct = "";
        public String youliketoresetfilters = "";
        public String zipcode = "";

        /**
         * Sets nothing beyond the field initializers, so a new GetLanguage has each label equal to
         * "". Labels are kept as loaded, placeholders included. A label "%1$s each" passed with
         * "9.99" to String.format gives "9.99 each"; without that call the screen shows "%1$s
         * each" itself.
         */
        public GetLanguage() {
        }

        /**
         * Each getter returns its field as it stands at the time of the call. Because the fields
         * are public, a later assignment to a field changes what its getter returns for every
         * holder of the same object.
         */
        public String getAddadditionalinfo() {
            return addadditionalinfo;
        }

        public String getAddaddress() {
            return addaddress;
        }

        public String getAdddeliveryaddress() {
            return adddeliveryaddress;
        }

        public String getAdditionalimages() {
            return additionalimages;
        }

        public String getAdditionalinformationmandatory() {
            return additionalinformationmandatory;
        }

        public String getAddress1() {
            return address1;
        }

        public String getAddress2() {
            return address2;
        }

        public String getAddtocart() {
            return addtocart;
        }

        public String getAdminconsignment() {
            return adminconsignment;
        }

        public String getAlreadyaccount() {
            return alreadyaccount;
        }

        /**
         * getAnd follows the same get-plus-capitalised-field pattern as the rest, as do getBy,
         * getNo and getOff, so a short word as a field name still gets a regular getter.
         */
        public String getAnd() {
            return and;
        }

        public String getApply() {
            return apply;
        }

        public String getAttribute() {
            return attribute;
        }

        public String getAvailablefor() {
            return availablefor;
        }

        public String getBy() {
            return by;
        }

        public String getCamera() {
            return camera;
        }

        public String getCancel() {
            return cancel;
        }

        /**
         * getCanceled and getCancelled below read different fields; switching one call for the
         * other shows a different key's text.
         */
        public String getCanceled() {
            return canceled;
        }

        public String getCancelled() {
            return cancelled;
        }

        public String getCancelledimagecapture() {
            return cancelledimagecapture;
        }

        public String getCancelorder() {
            return cancelorder;
        }

        public String getCannotdeletedefaultaddress() {
            return cannotdeletedefaultaddress;
        }

        public String getCashondeliveryavialable() {
            return cashondeliveryavialable;
        }

        public String getCashondeliverynotavailalbe() {
            return cashondeliverynotavailalbe;
        }

        public String getChange() {
            return change;
        }

        public String getChangelanguage() {
            return changelanguage;
        }

        public String getChangepassword() {
            return changepassword;
        }

        public String getCheck() {
            return check;
        }

        public String getCheckcodavailability() {
            return checkcodavailability;
        }

        public String getCheckinternet() {
            return checkinternet;
        }

        public String getCheckout() {
            return checkout;
        }

        public String getChoosecountry() {
            return choosecountry;
        }

        public String getChoosecropapp() {
            return choosecropapp;
        }

        public String getChoosecurrency() {
            return choosecurrency;
        }

        public String getChooselanguage() {
            return chooselanguage;
        }

        public String getChoosestate() {
            return choosestate;
        }

        public String getCity() {
            return city;
        }

        public String getClearhistory() {
            return clearhistory;
        }

        /**
         * getCode, getEntercode and getEntervalidcode read three separate fields, each from its
         * own key.
         */
        public String getCode() {
            return code;
        }

        public String getComment() {
            return comment;
        }

        public String getCompanyname() {
            return companyname;
        }

        public String getComplete() {
            return complete;
        }

        public String getCompleteactionusing() {
            return completeactionusing;
        }

        public String getCompleted() {
            return completed;
        }

        public String getConfirmpassword() {
            return confirmpassword;
        }

        public String getConsignmentmandatory() {
            return consignmentmandatory;
        }

        public String getContactnumbermandatory() {
            return contactnumbermandatory;
        }

        public String getContinueguest() {
            return continueguest;
        }

        public String getContinueshopping() {
            return continueshopping;
        }

        public String getCountry() {
            return country;
        }

        public String getCouponcode() {
            return couponcode;
        }

        public String getCourier() {
            return courier;
        }

        public String getCreatedon() {
            return createdon;
        }

        public String getCurrency() {
            return currency;
        }

        public String getCurrentlocation() {
            return currentlocation;
        }

        public String getCustomizeproduct() {
            return customizeproduct;
        }

        public String getDamaged() {
            return damaged;
        }

        public String getDelivered() {
            return delivered;
        }

        public String getDeliveredto() {
            return deliveredto;
        }

        public String getDeliveryaddress() {
            return deliveryaddress;
        }

        public String getDeliveryzipcode() {
            return deliveryzipcode;
        }

        public String getDevicenotsupportspeech() {
            return devicenotsupportspeech;
        }

        public String getDiscount() {
            return discount;
        }

        public String getEmail() {
            return email;
        }

        public String getEmailmadatory() {
            return emailmadatory;
        }

        public String getEnablechat() {
            return enablechat;
        }

        public String getEnablephonepermission() {
            return enablephonepermission;
        }

        public String getEnjoyappgiverating() {
            return enjoyappgiverating;
        }

        public String getEnter10digit() {
            return enter10digit;
        }

        public String getEnter4digitcode() {
            return enter4digitcode;
        }

        public String getEnter8characters() {
            return enter8characters;
        }

        public String getEntercityname() {
            return entercityname;
        }

        public String getEntercode() {
            return entercode;
        }

        public String getEnterconsignment() {
            return enterconsignment;
        }

        public String getEnterconsignmentmandatory() {
            return enterconsignmentmandatory;
        }

        public String getEnteremail() {
            return enteremail;
        }

        public String getEnterfirstname() {
            return enterfirstname;
        }

        public String getEnterlastname() {
            return enterlastname;
        }

        public String getEntermobilenumber() {
            return entermobilenumber;
        }

        public String getEntername() {
            return entername;
        }

        public String getEnternewpassword() {
            return enternewpassword;
        }

        public String getEnteroldpassword() {
            return enteroldpassword;
        }

        public String getEnterpassword() {
            return enterpassword;
        }

        public String getEnterphoneno() {
            return enterphoneno;
        }

        public String getEnterpromocode() {
            return enterpromocode;
        }

        public String getEnterretypepassword() {
            return enterretypepassword;
        }

        public String getEntervalidcode() {
            return entervalidcode;
        }

        public String getEntervalidmobilenumber() {
            return entervalidmobilenumber;
        }

        public String getEntervalidname() {
            return entervalidname;
        }

        public String getEntervalidzipcode() {
            return entervalidzipcode;
        }

        public String getEnterzipcode() {
            return enterzipcode;
        }

        public String getExchange() {
            return exchange;
        }

        public String getFailedtocaptureimage() {
            return failedtocaptureimage;
        }

        public String getFailedtoplaceorder() {
            return failedtoplaceorder;
        }

        /**
         * getFillallmadatoryfields and getFillallmandatoryfields return different fields and can
         * hold different texts.
         */
        public String getFillallmadatoryfields() {
            return fillallmadatoryfields;
        }

        public String getFillallmandatoryfields() {
            return fillallmandatoryfields;
        }

        public String getFillalluservalue() {
            return fillalluservalue;
        }

        public String getFilter() {
            return filter;
        }

        public String getFirstname() {
            return firstname;
        }

        public String getFirstnamemandatory() {
            return firstnamemandatory;
        }

        public String getForgotpassword() {
            return forgotpassword;
        }

        /**
         * getFromcustomer and getFromcustomers read separate fields, so each can be empty while
         * the other is filled.
         */
        public String getFromcustomer() {
            return fromcustomer;
        }

        public String getFromcustomers() {
            return fromcustomers;
        }

        public String getGallery() {
            return gallery;
        }

        public String getGetprice() {
            return getprice;
        }

        public String getGiftcards() {
            return giftcards;
        }

        public String getGotocart() {
            return gotocart;
        }

        public String getGranttotal() {
            return granttotal;
        }

        public String getHeycheckthisout() {
            return heycheckthisout;
        }

        public String getHeylookwhatifoundvaluesimple() {
            return heylookwhatifoundvaluesimple;
        }

        public String getHomedelivery() {
            return homedelivery;
        }

        public String getHowwouldyourate() {
            return howwouldyourate;
        }

        public String getIagree() {
            return iagree;
        }

        public String getInstock() {
            return instock;
        }

        public String getItemsrequestedrma() {
            return itemsrequestedrma;
        }

        public String getLangchanged() {
            return langchanged;
        }

        public String getLastname() {
            return lastname;
        }

        public String getLastnamemandatory() {
            return lastnamemandatory;
        }

        public String getLater() {
            return later;
        }

        public String getLess() {
            return less;
        }

        public String getLetmerecommentapp() {
            return letmerecommentapp;
        }

        public String getLogin() {
            return login;
        }

        public String getLogout() {
            return logout;
        }

        public String getMessage() {
            return message;
        }

        public String getMin8characters() {
            return min8characters;
        }

        public String getMobilenumber() {
            return mobilenumber;
        }

        public String getMobilenumbermandatory() {
            return mobilenumbermandatory;
        }

        public String getMore() {
            return more;
        }

        public String getMovetowishlist() {
            return movetowishlist;
        }

        public String getMyaddresses() {
            return myaddresses;
        }

        public String getMyorders() {
            return myorders;
        }

        public String getNamemadatory() {
            return namemadatory;
        }

        public String getNewpassword() {
            return newpassword;
        }

        public String getNo() {
            return no;
        }

        public String getNoaddressfound() {
            return noaddressfound;
        }

        public String getNodataavailable() {
            return nodataavailable;
        }

        public String getNodatafound() {
            return nodatafound;
        }

        public String getNonotificationyet() {
            return nonotificationyet;
        }

        public String getNoorderstodisplay() {
            return noorderstodisplay;
        }

        public String getNoproductinwishlist() {
            return noproductinwishlist;
        }

        public String getNosearchresult() {
            return nosearchresult;
        }

        public String getNotabletocommunicatewithserver() {
            return notabletocommunicatewithserver;
        }

        public String getNotdeliveredyet() {
            return notdeliveredyet;
        }

        public String getNumberofsellernotavailble() {
            return numberofsellernotavailble;
        }

        /**
         * getOff reads off; getStroff further down reads the separate field stroff.
         */
        public String getOff() {
            return off;
        }

        public String getOk() {
            return ok;
        }

        public String getOldpassword() {
            return oldpassword;
        }

        public String getOpen() {
            return open;
        }

        public String getOrderconfirm() {
            return orderconfirm;
        }

        public String getOrderonly() {
            return orderonly;
        }

        public String getOtpalert() {
            return otpalert;
        }

        public String getOtpvalue() {
            return otpvalue;
        }

        public String getOutofstock() {
            return outofstock;
        }

        public String getPacked() {
            return packed;
        }

        public String getPakagecondition() {
            return pakagecondition;
        }

        public String getPassword() {
            return password;
        }

        public String getPasswordnotmatch() {
            return passwordnotmatch;
        }

        public String getPaymentmethodnotavailable() {
            return paymentmethodnotavailable;
        }

        public String getPaymenttype() {
            return paymenttype;
        }

        public String getPending() {
            return pending;
        }

        public String getPickup() {
            return pickup;
        }

        public String getPickupaddress() {
            return pickupaddress;
        }

        public String getPickupcodavailable() {
            return pickupcodavailable;
        }

        public String getPickupcodnotavailable() {
            return pickupcodnotavailable;
        }

        public String getPickupfrom() {
            return pickupfrom;
        }

        public String getPickupvailable() {
            return pickupvailable;
        }

        public String getPlaceorder() {
            return placeorder;
        }

        public String getPleaseentermessage() {
            return pleaseentermessage;
        }

        public String getPleaseenterotp() {
            return pleaseenterotp;
        }

        public String getPleaseenterpassword() {
            return pleaseenterpassword;
        }

        public String getPleaseentertitle() {
            return pleaseentertitle;
        }

        public String getPleasegiverating() {
            return pleasegiverating;
        }

        public String getPleasetryagain() {
            return pleasetryagain;
        }

        /**
         * getPrice reads price, not pricevalue; getPricevalue below reads the other key.
         */
        public String getPrice() {
            return price;
        }

        public String getPricevalue() {
            return pricevalue;
        }

        public String getProceedtopay() {
            return proceedtopay;
        }

        public String getProduct() {
            return product;
        }

        public String getProductdeliverystatus() {
            return productdeliverystatus;
        }

        public String getProductdescription() {
            return productdescription;
        }

        public String getProductname() {
            return productname;
        }

        public String getProducts() {
            return products;
        }

        public String getProfile() {
            return profile;
        }

        public String getPushnotification() {
            return pushnotification;
        }

        /**
         * getQty and getQtyvalue read the two separate fields qty and qtyvalue.
         */
        public String getQty() {
            return qty;
        }

        public String getQtyvalue() {
            return qtyvalue;
        }

        public String getRateapp() {
            return rateapp;
        }

        public String getRatenow() {
            return ratenow;
        }

        public String getRatingsonly() {
            return ratingsonly;
        }

        public String getReason() {
            return reason;
        }

        public String getRefund() {
            return refund;
        }

        public String getRemove() {
            return remove;
        }

        public String getRemovefromwishlist() {
            return removefromwishlist;
        }

        public String getRemoveormovetowishlist() {
            return removeormovetowishlist;
        }

        public String getRemovethisaddress() {
            return removethisaddress;
        }

        public String getReorder() {
            return reorder;
        }

        public String getRequestforprice() {
            return requestforprice;
        }

        public String getResendverificationcode() {
            return resendverificationcode;
        }

        public String getReset() {
            return reset;
        }

        public String getResolutiontype() {
            return resolutiontype;
        }

        public String getReturncancel() {
            return returncancel;
        }

        public String getReturnlable() {
            return returnlable;
        }

        public String getReturnpolicy() {
            return returnpolicy;
        }

        public String getReturnreasonnotavilable() {
            return returnreasonnotavilable;
        }

        public String getReturns() {
            return returns;
        }

        public String getRetypepassword() {
            return retypepassword;
        }

        public String getRevieworder() {
            return revieworder;
        }

        public String getReviewsonly() {
            return reviewsonly;
        }

        public String getSave() {
            return save;
        }

        public String getSaveaddress() {
            return saveaddress;
        }

        /**
         * getSavedaddress and getSavedaddresses read two separate fields, alongside getSaveaddress
         * above.
         */
        public String getSavedaddress() {
            return savedaddress;
        }

        public String getSavedaddresses() {
            return savedaddresses;
        }

        /**
         * getSearchproduct and getSearchproducts read separate fields, each filled from its own
         * key.
         */
        public String getSearchproduct() {
            return searchproduct;
        }

        public String getSearchproducts() {
            return searchproducts;
        }

        public String getSelectagreetocontinue() {
            return selectagreetocontinue;
        }

        public String getSelectcity() {
            return selectcity;
        }

        public String getSelectdeliveryoption() {
            return selectdeliveryoption;
        }

        public String getSelectdeliverystatus() {
            return selectdeliverystatus;
        }

        public String getSelectoption() {
            return selectoption;
        }

        public String getSelectpakagecondition() {
            return selectpakagecondition;
        }

        public String getSelectpaymentmethod() {
            return selectpaymentmethod;
        }

        public String getSelectproductoption() {
            return selectproductoption;
        }

        public String getSelectreason() {
            return selectreason;
        }

        public String getSelectreasonmandatory() {
            return selectreasonmandatory;
        }

        public String getSelectresolutiontype() {
            return selectresolutiontype;
        }

        public String getSendmessage() {
            return sendmessage;
        }

        public String getSendotpon() {
            return sendotpon;
        }

        public String getSentverificationcodeon() {
            return sentverificationcodeon;
        }

        public String getSentverificationcodeonemailid() {
            return sentverificationcodeonemailid;
        }

        public String getSetasdefault() {
            return setasdefault;
        }

        public String getSettings() {
            return settings;
        }

        public String getSetyouremailpassword() {
            return setyouremailpassword;
        }

        public String getSetyourpassword() {
            return setyourpassword;
        }

        public String getShareapp() {
            return shareapp;
        }

        public String getSharevia() {
            return sharevia;
        }

        public String getShippinghandling() {
            return shippinghandling;
        }

        public String getShippingmethods() {
            return shippingmethods;
        }

        public String getShippingtype() {
            return shippingtype;
        }

        public String getShowpassword() {
            return showpassword;
        }

        public String getSignup() {
            return signup;
        }

        public String getSkuhash() {
            return skuhash;
        }

        public String getSolved() {
            return solved;
        }

        public String getSorryproductoutofstock() {
            return sorryproductoutofstock;
        }

        public String getSort() {
            return sort;
        }

        public String getSortby() {
            return sortby;
        }

        public String getSpecialprice() {
            return specialprice;
        }

        public String getState() {
            return state;
        }

        public String getStateoptional() {
            return stateoptional;
        }

        public String getStatuonly() {
            return statuonly;
        }

        public String getStrcouponvalue() {
            return strcouponvalue;
        }

        public String getStrmaximumorder() {
            return strmaximumorder;
        }

        public String getStrminimumordervalue() {
            return strminimumordervalue;
        }

        public String getStroff() {
            return stroff;
        }

        public String getStrtotal() {
            return strtotal;
        }

        public String getStryourorder() {
            return stryourorder;
        }

        /**
         * getSubmit and getSubmitcapital read separate fields; no text is derived from another
         * here.
         */
        public String getSubmit() {
            return submit;
        }

        public String getSubmitcapital() {
            return submitcapital;
        }

        public String getSubtotal() {
            return subtotal;
        }

        public String getTax() {
            return tax;
        }

        public String getThankyou() {
            return thankyou;
        }

        public String getThankyoufororder() {
            return thankyoufororder;
        }

        public String getThislanguageselected() {
            return thislanguageselected;
        }

        public String getTitle() {
            return title;
        }

        public String getTogetnearestdistance() {
            return togetnearestdistance;
        }

        /**
         * getTotal reads total; getStrtotal above reads the separate field strtotal.
         */
        public String getTotal() {
            return total;
        }

        public String getTrack() {
            return track;
        }

        public String getTracking() {
            return tracking;
        }

        public String getTrackingdetailsnotavailable() {
            return trackingdetailsnotavailable;
        }

        public String getTransactionabort() {
            return transactionabort;
        }

        public String getTransactioncancelled() {
            return transactioncancelled;
        }

        public String getUnabletoplaceorder() {
            return unabletoplaceorder;
        }

        public String getUpdate() {
            return update;
        }

        public String getUpdateqty() {
            return updateqty;
        }

        public String getUploadimages() {
            return uploadimages;
        }

        public String getValidmobilenumber() {
            return validmobilenumber;
        }

        public String getVerificationcode() {
            return verificationcode;
        }

        /**
         * Returns the label loaded for the key version, which is text from the language file;
         * nothing is computed here.
         */
        public String getVersion() {
            return version;
        }

        public String getViewall() {
            return viewall;
        }

        public String getViewprice() {
            return viewprice;
        }

        public String getViewtrackingdetails() {
            return viewtrackingdetails;
        }

        public String getWanttocancelreturn() {
            return wanttocancelreturn;
        }

        public String getWanttoclearcartwishlistdata() {
            return wanttoclearcartwishlistdata;
        }

        public String getWanttologout() {
            return wanttologout;
        }

        public String getWanttoreorder() {
            return wanttoreorder;
        }

        public String getWecantfetchdetail() {
            return wecantfetchdetail;
        }

        public String getWishlist() {
            return wishlist;
        }

        public String getWriteamessage() {
            return writeamessage;
        }

        public String getYes() {
            return yes;
        }

        public String getYoucannotpurchaseproduct() {
            return youcannotpurchaseproduct;
        }

        public String getYouliketoresetfilters() {
            return youliketoresetfilters;
        }

        /**
         * Like the other getters, it only returns the field, so an empty result means the label
         * was empty or never filled, not that a lookup failed.
         */
        public String getZipcode() {
            return zipcode;
        }
    }
}
