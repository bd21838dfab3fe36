/*
 * Stores a device vendor as a JPA entity with a name, short name, contact text, memo, diskLogo
 * value and preestablish value, every one a String. The id comes from the database on insert, and
 * the Columns interface gives the snake_case spelling of all seven field names.
 */
package com.prirarix.simplevlan.jpa.bean;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/** 
 * @description:  “设备配置模块”实体类
 */
@Entity
public class SysCfgDeviceVendor implements Serializable {
    /**
     * Null until persisted, since the database assigns it.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private String contact;

    private String memo;

    /**
     * Only the String itself is stored here, and this class neither reads nor checks whatever it
     * names.
     */
    private String diskLogo;

    private String name;

    /**
     * A String, not a Boolean, so the values it may take are fixed only by the code that writes
     * it.
     */
    private String preestablish;

    private String shortName;

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public String getContact()
    {
        return contact;
    }

    public void setContact(String contact)
    {
        this.contact = contact;
    }

    public String getMemo()
    {
        return memo;
    }

    public void setMemo(String memo)
    {
        this.memo = memo;
    }

    public String getDiskLogo()
    {
        return diskLogo;
    }

    public void setDiskLogo(String diskLogo)
    {
        this.diskLogo = diskLogo;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getPreestablish()
    {
        return preestablish;
    }

    public void setPreestablish(String preestablish)
    {
        this.preestablish = preestablish;
    }

    public String getShortName()
    {
        return shortName;
    }

    public void setShortName(String shortName)
    {
        this.shortName = shortName;
    }

    public interface Columns{
        public static final String ID = "id";
        public static final String CONTACT = "contact";
        public static final String MEMO = "memo";
        public static final String DISK_LOGO = "disk_logo";
        public static final String NAME = "name";
        public static final String PREESTABLISH = "preestablish";
        public static final String SHORT_NAME = "short_name";
    }
}
