/*
 * Converts API model objects to and from JSON with Gson. A static GsonBuilder, set up once when
 * the class loads, is shared by every call, and each conversion builds a fresh Gson from it, so
 * settings added to the builder later apply to later calls. For reading, the caller's Class is
 * mapped to a reflective Type by comparing its simple name, ignoring case, with the known model
 * names, either as that type or as a List of it. A name that matches none falls back to Object or
 * List<Object>, and Gson then produces its generic maps, lists, strings, numbers and booleans.
 */
package io.swagger.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import io.swagger.client.model.AccountInfo;
import io.swagger.client.model.Action;
import io.swagger.client.model.ApiError;
import io.swagger.client.model.BriefOrder;
import io.swagger.client.model.BriefOrderList;
import io.swagger.client.model.BriefVehicle;
import io.swagger.client.model.BriefVehicleList;
import io.swagger.client.model.ClientCompany;
import io.swagger.client.model.ClientUser;
import io.swagger.client.model.HistoryOrderApplication;
import io.swagger.client.model.HistoryOrderApplicationList;
import io.swagger.client.model.IntKVPair;
import io.swagger.client.model.IntKVPairResp;
import io.swagger.client.model.LoginResult;
import io.swagger.client.model.NumberResp;
import io.swagger.client.model.OrderApplication;
import io.swagger.client.model.OrderApplicationList;
import io.swagger.client.model.OrderDetail;
import io.swagger.client.model.ServiceCompany;
import io.swagger.client.model.ServiceOffice;
import io.swagger.client.model.ServiceOfficeList;
import io.swagger.client.model.ServiceUser;
import io.swagger.client.model.ServiceUserList;
import io.swagger.client.model.ServiceVehicle;
import io.swagger.client.model.ServiceVehicleList;
import io.swagger.client.model.StrKVPair;
import io.swagger.client.model.StrKVPairResp;
import io.swagger.client.model.StringResp;
import io.swagger.client.model.VehicleInCompany;
import io.swagger.client.model.VehicleInOrder;
import io.swagger.client.model.WorkAddr;
import io.swagger.client.model.WorkAddrList;
import io.swagger.client.model.WorkPhoto;
import io.swagger.client.model.WorkPhotoComment;
import io.swagger.client.model.PlateOcr;
import io.swagger.client.model.SimInfo;
import io.swagger.client.model.GprsInfo;
import io.swagger.client.model.SimLocationInfo;
import io.swagger.client.model.SimStatusInfoPack;
import io.swagger.client.model.OnAndOffInfo;
import io.swagger.client.model.DeviceBrandList;
import io.swagger.client.model.DeviceModelList;
import io.swagger.client.model.HistorySmsList;
import io.swagger.client.model.SmsCommand;

import java.lang.reflect.Type;
import java.util.List;

/*
 * This class is used to serialize Java entities to Json and deserialize Json to Java entities.
 */


public class JsonUtil {
    /**
     * Public and mutable: code elsewhere can register adapters or change settings here, and
     * because getGson calls create on each use, the change takes effect from the next conversion.
     */
    public static GsonBuilder gsonBuilder;

    static {
        // Runs once when the class loads, so the builder is configured before any static method
        // here can reach getGson.
        gsonBuilder = new GsonBuilder();
        // With serializeNulls, a null field is written as "field": null instead of being left out
        // of the JSON.
        gsonBuilder.serializeNulls();
        // Date fields are written and read in this pattern, which has milliseconds and a numeric
        // zone offset such as +0800. A date string in another layout fails to parse.
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
    }

    public static Gson getGson() {
        // A new Gson is made on each call, so serialize and both deserialize methods see the
        // builder's current settings, at the cost of one create per conversion.
        return  gsonBuilder.create();
    }

    public static String serialize(Object item) {
        // Gson uses the runtime class of item, and a null item gives the text "null".
        return getGson().toJson(item);
    }

    /**
     * T is not checked against cls. The result is a List whose element type comes from
     * getListTypeForDeserialization, and assigning it to anything else fails with
     * ClassCastException at the caller. For example, deserializeToList(json, SimInfo.class) on a
     * JSON array of objects yields a List<SimInfo>, and a null jsonString yields null.
     */
    public static <T>  T deserializeToList(String jsonString, Class cls) {
        return getGson().fromJson(jsonString, getListTypeForDeserialization(cls));
   }

    /**
     * cls only selects the Type by name, so the returned object is of the matched model class, or
     * Gson's generic structure when the name is unknown.
     */
    public static <T>  T deserializeToObject(String jsonString, Class cls) {
        // JSON text that does not fit the chosen type makes fromJson throw Gson's
        // JsonSyntaxException.
        return getGson().fromJson(jsonString, getTypeForDeserialization(cls));
    }

    public static Type getListTypeForDeserialization(Class cls) {
       // Only the simple name is compared, so a class from another package that shares a listed
       // name is read as the model class of that name here, not as cls.
       String className = cls.getSimpleName();
        // Each check returns at once, and because no two listed names are equal ignoring case,
        // their order does not change the result. The anonymous TypeToken subclass keeps the full
        // generic type List<OrderDetail>, which a Class literal cannot express because of erasure.
        if ("OrderDetail".equalsIgnoreCase(className)) {
            return new TypeToken<List<OrderDetail>>(){}.getType();
        }
        
        // Matching is on the whole name, so WorkAddrList and WorkAddr are separate entries. This
        // one reads a JSON array whose elements are each a WorkAddrList object.
        if ("WorkAddrList".equalsIgnoreCase(className)) {
            return new TypeToken<List<WorkAddrList>>(){}.getType();
        }
        
        if ("VehicleInOrder".equalsIgnoreCase(className)) {
            return new TypeToken<List<VehicleInOrder>>(){}.getType();
        }
        
        if ("VehicleInCompany".equalsIgnoreCase(className)) {
            return new TypeToken<List<VehicleInCompany>>(){}.getType();
        }
        
        if ("WorkPhoto".equalsIgnoreCase(className)) {
            return new TypeToken<List<WorkPhoto>>(){}.getType();
        }
        
        if ("WorkPhotoComment".equalsIgnoreCase(className)) {
            return new TypeToken<List<WorkPhotoComment>>(){}.getType();
        }
        
        if ("WorkAddr".equalsIgnoreCase(className)) {
            return new TypeToken<List<WorkAddr>>(){}.getType();
        }
        
        if ("ServiceOfficeList".equalsIgnoreCase(className)) {
            return new TypeToken<List<ServiceOfficeList>>(){}.getType();
        }
        
        if ("ServiceOffice".equalsIgnoreCase(className)) {
            return new TypeToken<List<ServiceOffice>>(){}.getType();
        }
        
        if ("ServiceCompany".equalsIgnoreCase(className)) {
            return new TypeToken<List<ServiceCompany>>(){}.getType();
        }
        
        if ("ClientCompany".equalsIgnoreCase(className)) {
            return new TypeToken<List<ClientCompany>>(){}.getType();
        }
        
        if ("LoginResult".equalsIgnoreCase(className)) {
            return new TypeToken<List<LoginResult>>(){}.getType();
        }
        
        if ("AccountInfo".equalsIgnoreCase(className)) {
            return new TypeToken<List<AccountInfo>>(){}.getType();
        }
        
        // BriefOrder and BriefOrderList are distinct names: with BriefOrder.class the array's
        // elements are brief orders, and with BriefOrderList.class each element is itself a
        // BriefOrderList object.
        if ("BriefOrder".equalsIgnoreCase(className)) {
            return new TypeToken<List<BriefOrder>>(){}.getType();
        }
        
        if ("BriefOrderList".equalsIgnoreCase(className)) {
            return new TypeToken<List<BriefOrderList>>(){}.getType();
        }
        
        if ("Action".equalsIgnoreCase(className)) {
            return new TypeToken<List<Action>>(){}.getType();
        }
        
        if ("BriefVehicleList".equalsIgnoreCase(className)) {
            return new TypeToken<List<BriefVehicleList>>(){}.getType();
        }
        
        if ("BriefVehicle".equalsIgnoreCase(className)) {
            return new TypeToken<List<BriefVehicle>>(){}.getType();
        }
        
        if ("ServiceVehicleList".equalsIgnoreCase(className)) {
            return new TypeToken<List<ServiceVehicleList>>(){}.getType();
        }
        
        if ("ServiceVehicle".equalsIgnoreCase(className)) {
            return new TypeToken<List<ServiceVehicle>>(){}.getType();
        }
        
        if ("OrderApplicationList".equalsIgnoreCase(className)) {
            return new TypeToken<List<OrderApplicationList>>(){}.getType();
        }
        
        if ("ServiceUserList".equalsIgnoreCase(className)) {
            return new TypeToken<List<ServiceUserList>>(){}.getType();
        }
        
        if ("ServiceUser".equalsIgnoreCase(className)) {
            return new TypeToken<List<ServiceUser>>(){}.getType();
        }
        
        if ("ClientUser".equalsIgnoreCase(className)) {
            return new TypeToken<List<ClientUser>>(){}.getType();
        }
        
        if ("OrderApplication".equalsIgnoreCase(className)) {
            return new TypeToken<List<OrderApplication>>(){}.getType();
        }
        
        if ("HistoryOrderApplicationList".equalsIgnoreCase(className)) {
            return new TypeToken<List<HistoryOrderApplicationList>>(){}.getType();
        }
        
        if ("HistoryOrderApplication".equalsIgnoreCase(className)) {
            return new TypeToken<List<HistoryOrderApplication>>(){}.getType();
        }
        
        if ("NumberResp".equalsIgnoreCase(className)) {
            return new TypeToken<List<NumberResp>>(){}.getType();
        }
        
        if ("StringResp".equalsIgnoreCase(className)) {
            return new TypeToken<List<StringResp>>(){}.getType();
        }
        
        if ("IntKVPairResp".equalsIgnoreCase(className)) {
            return new TypeToken<List<IntKVPairResp>>(){}.getType();
        }
        
        if ("IntKVPair".equalsIgnoreCase(className)) {
            return new TypeToken<List<IntKVPair>>(){}.getType();
        }
        
        if ("StrKVPairResp".equalsIgnoreCase(className)) {
            return new TypeToken<List<StrKVPairResp>>(){}.getType();
        }
        
        if ("StrKVPair".equalsIgnoreCase(className)) {
            return new TypeToken<List<StrKVPair>>(){}.getType();
        }
        
        if ("ApiError".equalsIgnoreCase(className)) {
            return new TypeToken<List<ApiError>>(){}.getType();
        }
        
        if ("PlateOcr".equalsIgnoreCase(className)) {
            return new TypeToken<List<PlateOcr>>(){}.getType();
        }
        
        if ("SimInfo".equalsIgnoreCase(className)) {
            return new TypeToken<List<SimInfo>>(){}.getType();
        }
        
        if ("GprsInfo".equalsIgnoreCase(className)) {
            return new TypeToken<List<GprsInfo>>(){}.getType();
        }
        
        if ("SimLocationInfo".equalsIgnoreCase(className)) {
            return new TypeToken<List<SimLocationInfo>>(){}.getType();
        }
        
        if ("SimStatusInfoPack".equalsIgnoreCase(className)) {
            return new TypeToken<List<SimStatusInfoPack>>(){}.getType();
        }
        
        if ("OnAndOffInfo".equalsIgnoreCase(className)) {
            return new TypeToken<List<OnAndOffInfo>>(){}.getType();
        }
        
        if ("DeviceBrandList".equalsIgnoreCase(className)) {
            return new TypeToken<List<DeviceBrandList>>(){}.getType();
        }
        
        if ("DeviceModelList".equalsIgnoreCase(className)) {
            return new TypeToken<List<DeviceModelList>>(){}.getType();
        }
        
        if ("HistorySmsList".equalsIgnoreCase(className)) {
            return new TypeToken<List<HistorySmsList>>(){}.getType();
        }
        
        // A model type added to the client needs a branch here and another in
        // getTypeForDeserialization. A name present in only one method falls back to Object in the
        // other.
        if ("SmsCommand".equalsIgnoreCase(className)) {
            return new TypeToken<List<SmsCommand>>(){}.getType();
        }
        
        // Any unlisted name reads the array as List<Object>, whose elements Gson turns into maps
        // for objects, Double for numbers, and String or Boolean for those literals, so element
        // fields are reached by key, not by getters.
        return new TypeToken<List<Object>>(){}.getType();
    }

    /**
     * For a listed name the returned Type is just that model class, the same as the Class object
     * itself. The lookup therefore changes the outcome only by substituting a listed model for a
     * same-named class and by sending unlisted classes to Object.
     */
    public static Type getTypeForDeserialization(Class cls) {
       String className = cls.getSimpleName();
        if ("OrderDetail".equalsIgnoreCase(className)) {
            return new TypeToken<OrderDetail>(){}.getType();
        }
        
        // Here WorkAddrList.class reads one WorkAddrList object, while the list method with the
        // same class reads an array of them.
        if ("WorkAddrList".equalsIgnoreCase(className)) {
            return new TypeToken<WorkAddrList>(){}.getType();
        }
        
        if ("VehicleInOrder".equalsIgnoreCase(className)) {
            return new TypeToken<VehicleInOrder>(){}.getType();
        }
        
        if ("VehicleInCompany".equalsIgnoreCase(className)) {
            return new TypeToken<VehicleInCompany>(){}.getType();
        }
        
        if ("WorkPhoto".equalsIgnoreCase(className)) {
            return new TypeToken<WorkPhoto>(){}.getType();
        }
        
        if ("WorkPhotoComment".equalsIgnoreCase(className)) {
            return new TypeToken<WorkPhotoComment>(){}.getType();
        }
        
        if ("WorkAddr".equalsIgnoreCase(className)) {
            return new TypeToken<WorkAddr>(){}.getType();
        }
        
        if ("ServiceOfficeList".equalsIgnoreCase(className)) {
            return new TypeToken<ServiceOfficeList>(){}.getType();
        }
        
        if ("ServiceOffice".equalsIgnoreCase(className)) {
            return new TypeToken<ServiceOffice>(){}.getType();
        }
        
        if ("ServiceCompany".equalsIgnoreCase(className)) {
            return new TypeToken<ServiceCompany>(){}.getType();
        }
        
        if ("ClientCompany".equalsIgnoreCase(className)) {
            return new TypeToken<ClientCompany>(){}.getType();
        }
        
        if ("LoginResult".equalsIgnoreCase(className)) {
            return new TypeToken<LoginResult>(){}.getType();
        }
        
        if ("AccountInfo".equalsIgnoreCase(className)) {
            return new TypeToken<AccountInfo>(){}.getType();
        }
        
        if ("BriefOrder".equalsIgnoreCase(className)) {
            return new TypeToken<BriefOrder>(){}.getType();
        }
        
        if ("BriefOrderList".equalsIgnoreCase(className)) {
            return new TypeToken<BriefOrderList>(){}.getType();
        }
        
        if ("Action".equalsIgnoreCase(className)) {
            return new TypeToken<Action>(){}.getType();
        }
        
        if ("BriefVehicleList".equalsIgnoreCase(className)) {
            return new TypeToken<BriefVehicleList>(){}.getType();
        }
        
        if ("BriefVehicle".equalsIgnoreCase(className)) {
            return new TypeToken<BriefVehicle>(){}.getType();
        }
        
        if ("ServiceVehicleList".equalsIgnoreCase(className)) {
            return new TypeToken<ServiceVehicleList>(){}.getType();
        }
        
        if ("ServiceVehicle".equalsIgnoreCase(className)) {
            return new TypeToken<ServiceVehicle>(){}.getType();
        }
        
        if ("OrderApplicationList".equalsIgnoreCase(className)) {
            return new TypeToken<OrderApplicationList>(){}.getType();
        }
        
        if ("ServiceUserList".equalsIgnoreCase(className)) {
            return new TypeToken<ServiceUserList>(){}.getType();
        }
        
        if ("ServiceUser".equalsIgnoreCase(className)) {
            return new TypeToken<ServiceUser>(){}.getType();
        }
        
        if ("ClientUser".equalsIgnoreCase(className)) {
            return new TypeToken<ClientUser>(){}.getType();
        }
        
        if ("OrderApplication".equalsIgnoreCase(className)) {
            return new TypeToken<OrderApplication>(){}.getType();
        }
        
        if ("HistoryOrderApplicationList".equalsIgnoreCase(className)) {
            return new TypeToken<HistoryOrderApplicationList>(){}.getType();
        }
        
        if ("HistoryOrderApplication".equalsIgnoreCase(className)) {
            return new TypeToken<HistoryOrderApplication>(){}.getType();
        }
        
        if ("NumberResp".equalsIgnoreCase(className)) {
            return new TypeToken<NumberResp>(){}.getType();
        }
        
        if ("StringResp".equalsIgnoreCase(className)) {
            return new TypeToken<StringResp>(){}.getType();
        }
        
        if ("IntKVPairResp".equalsIgnoreCase(className)) {
            return new TypeToken<IntKVPairResp>(){}.getType();
        }
        
        if ("IntKVPair".equalsIgnoreCase(className)) {
            return new TypeToken<IntKVPair>(){}.getType();
        }
        
        if ("StrKVPairResp".equalsIgnoreCase(className)) {
            return new TypeToken<StrKVPairResp>(){}.getType();
        }
        
        if ("StrKVPair".equalsIgnoreCase(className)) {
            return new TypeToken<StrKVPair>(){}.getType();
        }
        
        // ApiError is listed like the other models, so an error body can be read with
        // deserializeToObject(json, ApiError.class).
        if ("ApiError".equalsIgnoreCase(className)) {
            return new TypeToken<ApiError>(){}.getType();
        }
        
        if ("PlateOcr".equalsIgnoreCase(className)) {
            return new TypeToken<PlateOcr>(){}.getType();
        }
        
        if ("SimInfo".equalsIgnoreCase(className)) {
            return new TypeToken<SimInfo>(){}.getType();
        }
        
        if ("GprsInfo".equalsIgnoreCase(className)) {
            return new TypeToken<GprsInfo>(){}.getType();
        }
        
        if ("SimLocationInfo".equalsIgnoreCase(className)) {
            return new TypeToken<SimLocationInfo>(){}.getType();
        }
        
        if ("SimStatusInfoPack".equalsIgnoreCase(className)) {
            return new TypeToken<SimStatusInfoPack>(){}.getType();
        }
        
        if ("OnAndOffInfo".equalsIgnoreCase(className)) {
            return new TypeToken<OnAndOffInfo>(){}.getType();
        }
        
        if ("DeviceBrandList".equalsIgnoreCase(className)) {
            return new TypeToken<DeviceBrandList>(){}.getType();
        }
        
        if ("DeviceModelList".equalsIgnoreCase(className)) {
            return new TypeToken<DeviceModelList>(){}.getType();
        }
        
        if ("HistorySmsList".equalsIgnoreCase(className)) {
            return new TypeToken<HistorySmsList>(){}.getType();
        }
        
        if ("SmsCommand".equalsIgnoreCase(className)) {
            return new TypeToken<SmsCommand>(){}.getType();
        }
        // An unlisted cls, even a concrete class, yields Object. Gson then returns a map for a
        // JSON object, a List for an array, Double for a number, and String or Boolean for those
        // literals, never an instance of cls.
        return new TypeToken<Object>(){}.getType();
    }
}
