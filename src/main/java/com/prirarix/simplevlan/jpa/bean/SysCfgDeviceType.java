/*
 * Holds a device type as a JPA entity: a type code, an icon URL and a description, all as text,
 * with an id assigned by the database. The Columns interface spells the four field names in
 * snake_case. Because iconurl is one word, its constant is "iconurl" rather than "icon_url".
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
public class SysCfgDeviceType implements Serializable {
    /**
     * Set by the database on insert under IDENTITY, so it is null on a new instance.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private String typeCode;

    private String iconurl;

    private String descr;

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public String getTypeCode()
    {
        return typeCode;
    }

    public void setTypeCode(String typeCode)
    {
        this.typeCode = typeCode;
    }

    public String getIconurl()
    {
        return iconurl;
    }

    public void setIconurl(String iconurl)
    {
        this.iconurl = iconurl;
    }

    public String getDescr()
    {
        return descr;
    }

    public void setDescr(String descr)
    {
        this.descr = descr;
    }

    public interface Columns{
        public static final String ID = "id";
        public static final String TYPE_CODE = "type_code";
        public static final String ICONURL = "iconurl";
        public static final String DESCR = "descr";
    }
}
