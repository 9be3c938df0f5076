/*
 * Wraps a single private SharedPreferences file as a process-wide singleton whose reads and writes
 * dispatch on the runtime type of a value. init must run once with a Context before any
 * getInstance call, which otherwise throws RuntimeException; later init calls keep the first
 * instance. Reads go through getData, which picks the typed getter from the class of the default
 * value. Writes go through putData, which picks the typed putter from the class of the value and
 * then commits.
 */
package com.dalmenex.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesHelper {
    private static final String FILE_NAME = "login_info_jinli";
    private static SharedPreferencesHelper instance;
    /**
     * Static and assigned in the constructor, so it is set once, when init first creates the
     * instance.
     */
    private static SharedPreferences mSharedPreferences;

    private SharedPreferencesHelper(Context context){
        mSharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferencesHelper getInstance(){
        if(instance == null)throw new RuntimeException("class should init!");
        return instance;
    }

    synchronized public static void init(Context context){
        if(instance == null){
            instance = new SharedPreferencesHelper(context);
        }
    }

    public Boolean getBoolean(String key){
        return((Boolean)getData(key,false));
    }

    public Object getData(String key,Object defValue){
        // The default's simple class name selects the getter, so the default's type must match
        // what was stored; SharedPreferences throws ClassCastException when the stored type
        // differs. A null default, or any other type such as Double, returns null without reading.
        String type = defValue == null ? "" : defValue.getClass().getSimpleName();
        if("Integer".equals(type)){
            return mSharedPreferences.getInt(key,(Integer)defValue);
        }else if("Boolean".equals(type)){
            return mSharedPreferences.getBoolean(key,(Boolean)defValue);
        }else if("String".equals(type)){
            return mSharedPreferences.getString(key,(String)defValue);
        }else if("Float".equals(type)){
            return mSharedPreferences.getFloat(key,(Float)defValue);
        }else if("Long".equals(type)){
            return mSharedPreferences.getLong(key,(Long)defValue);
        }
        return null;
    }

    public Float getFloat(String key){
        return((Float)getData(key,0f));
    }

    public Integer getInteger(String key){
        return((Integer)getData(key,0));
    }

    public Long getLong(String key){
        return((Long)getData(key,0l));
    }

    public String getString(String key,String defValue){
        return((String)getData(key,defValue));
    }

    public void putData(String key,Object value){
        // A null value or an unsupported type writes nothing, yet the empty edit is still
        // committed.
        String type=value == null ? "" : value.getClass().getSimpleName();
        SharedPreferences.Editor edit=mSharedPreferences.edit();
        if("Integer".equals(type)){
            edit.putInt(key,(Integer)value);
        }else if("Boolean".equals(type)){
            edit.putBoolean(key,(Boolean)value);
        }else if("String".equals(type)){
            edit.putString(key,(String)value);
        }else if("Float".equals(type)){
            edit.putFloat(key,(Float)value);
        }else if("Long".equals(type)){
            edit.putLong(key,(Long)value);
        }
        // commit writes synchronously on the calling thread; its boolean result is ignored.
        edit.commit();
    }

    public void removeData(){
        // Clears every key in this file at once, not only login data.
        mSharedPreferences.edit().clear().commit();
    }

}
