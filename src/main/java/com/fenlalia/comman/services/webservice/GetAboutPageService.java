/*
 * Fetches the about pages from a web service and turns the reply into a ServerResponseVO that
 * holds a list of AboutPageVO entries. getAboutPageData drives the flow. generateRequestJson
 * builds the request body through RequestFactory, sendRequest posts it to the given URL through
 * HttpConnector, and parseAllPageData reads the reply's data object. Network and JSON failures
 * leave sendRequest unchecked. The two upper methods end in a finally that returns, so callers get
 * a response object rather than an exception.
 */
package com.fenlalia.comman.services.webservice;

import android.content.Context;

import com.fenlalia.comman.services.webservice.requestutils.RequestFactory;
import com.fenlalia.comman.services.webservice.requestutils.requestobjects.AboutPagesInfo;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.comman.utils.network.HttpConnector;
import com.fenlalia.vos.AboutPageVO;
import com.fenlalia.vos.ServerResponseVO;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetAboutPageService
{

    public final static String PARAM_PAGES = "pages";
    /**
     * JSON keys read from each element of the reply's pages array.
     */
    public final static String PARAM_PAGE_NAME = "page_name";
    public final static String PARAM_PAGE_CONTENT = "page_content";
    public final static String PARAM_EXTERNAL_URL = "external_url";
    
    public GetAboutPageService()
    {}
    
    /**
     * Wraps an AboutPagesInfo, built with no caller-supplied input, in RequestFactory's final
     * request envelope.
     */
    public JSONObject generateRequestJson()
    {
        AboutPagesInfo info = new AboutPagesInfo();
        RequestFactory reqFactory = new RequestFactory();
        return reqFactory.getFinalRequestObject(info);
    }

    /**
     * Builds the request, sends it and parses the reply, in that order. parseAllPageData never
     * throws, so this catch only sees failures from building or sending. In that case serverVO is
     * replaced with an empty ServerResponseVO before the rethrow, and the finally returns that
     * empty object. Callers can spot the failure only by its unset status and message.
     */
    public ServerResponseVO getAboutPageData(Context context, String url)
    {
        ServerResponseVO serverVO = null;
        try
        {
            JSONObject requestJSON = generateRequestJson();
            System.out.println("jvs getAllStoreAddress url....."+url);
            System.out.println("jvs getAllStoreAddress requestJSON....."+requestJSON);
            JSONObject jobj = sendRequest(url,requestJSON,context);
            System.out.println("jvs getAllStoreAddress responseJSON....."+jobj);
            serverVO = parseAllPageData(context, jobj);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            serverVO = new ServerResponseVO();
            throw e;
        }
        finally
        {
            // returning here discards any exception thrown above
            return serverVO;
        }
    }
    
    /**
     * Expects a reply shaped like {data:{status, msg, pages:[...]}}. Status and msg are copied
     * first, so they survive if reading pages fails later. Any non-zero status counts as success.
     * Each page's content, name and external URL are read in separate try blocks, so a missing key
     * leaves only that field unset and the page is still added. For example, two pages where the
     * second lacks external_url give a list of two, with the second URL unset.
     */
    public ServerResponseVO parseAllPageData(Context context, JSONObject jobj)
    {
        AboutPageVO productVO = new AboutPageVO();
        ArrayList<AboutPageVO> productsListForAll = new ArrayList<AboutPageVO>();
        ServerResponseVO serverVO = new ServerResponseVO();
    
    
    try
    {
        // A missing data object, a non-integer status or a missing msg throws here. The outer
        // catch then returns serverVO holding only the fields set so far, possibly none.
        JSONObject data = jobj.getJSONObject("data");
        
        int status = data.getInt("status");
        
        serverVO.setStatus(String.valueOf(status));
        serverVO.setMsg(data.getString("msg"));
        
        // With status 0 no data list is attached, and only status and msg reach the caller.
        if(status == 0)
        {
            AboutPageVO prod = new AboutPageVO();
            prod.setStatus(false);
            prod.setMsg(data.getString("msg"));
        }
        else
        {
            productVO = new AboutPageVO();
            productVO.setStatus(true);
            
            // A missing pages array jumps to the outer catch, leaving a result with status and
            // message but no list.
            JSONArray products = data.getJSONArray("pages");
            
            for(int i=0;i<products.length();i++)
            {
                // Each index gets a fresh AboutPageVO, so no field carries over from the previous
                // page.
                productVO = new AboutPageVO();
                
                JSONObject jsonObject2 = products.getJSONObject(i);
                try
                {
                    productVO.setPage_content(jsonObject2.getString(PARAM_PAGE_CONTENT));
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
                
                try
                {
                    productVO.setPage_name(jsonObject2.getString(PARAM_PAGE_NAME));
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
                
                try
                {
                    productVO.setExternal_url(jsonObject2.getString(PARAM_EXTERNAL_URL));
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
                
                productsListForAll.add(productVO);
            }
            
            // The list is attached only after every page has been read; an empty pages array gives
            // an empty list.
            serverVO.setData(productsListForAll);
            
        }
        
    }
    catch(Exception e)
    {
        e.printStackTrace();
        
        AboutPageVO prod = new AboutPageVO();
        prod.setStatus(false);
        prod.setMsg("exception");
        
        throw e;
    }
    finally
    {
        // returning here discards any exception thrown above
        return serverVO;
    }
    
    }
    
    /**
     * Posts reqJSON to url through HttpConnector and returns the parsed reply. Each failure type
     * is labelled through Utility.debugger, printed and rethrown. The outer catch then passes it
     * to rethrowUnchecked, so checked exceptions such as IOException leave without a throws clause
     * on this method.
     */
    public JSONObject sendRequest(String url, JSONObject reqJSON, Context context)
    {
    JSONObject responseJson = null;
    
    try
    {
        try
        {
            // reqJSON must be non-null, because toString is called on it before the request is
            // sent.
            Utility.debugger("jvs URL req" + reqJSON.toString());
            
            responseJson = HttpConnector.getJSONObject(url, reqJSON);
        }
        catch(MalformedURLException e)
        {
            Utility.debugger("MalformedURLException");
            e.printStackTrace();
            throw e;
        }
        catch(SocketTimeoutException e)
        {
            Utility.debugger("SocketTimeoutException");
            e.printStackTrace();
            throw e;
        }
        catch(IOException e)
        {
            Utility.debugger("IOException");
            e.printStackTrace();
            throw e;
        }
        catch(JSONException e)
        {
            Utility.debugger("JSONException");
            e.printStackTrace();
            throw e;
        }
        catch(Exception e)
        {
            Utility.debugger("Exception");
            e.printStackTrace();
            throw e;
        }
        finally
        {
            
        }
    }
    catch(Throwable t)
    {
        // rethrowUnchecked always throws; writing it as a throw only tells the compiler that this
        // path ends.
        throw rethrowUnchecked(t);
    }
    return responseJson;
    
    }
    
    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T
    {
        // T is inferred as RuntimeException at the call site, and the cast is erased at runtime,
        // so the original throwable leaves as it is, not wrapped.
        throw (T) thrown;
    }
    
}
