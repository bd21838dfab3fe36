/*
 * Describes a device model as a JPA entity. It holds a name, system OID, operating system, port
 * count, series and type references, stack and module markers, web access settings and product
 * details. The series and type are referenced only through the plain seriesId and devtypeId
 * numbers, so any related row is found by matching ids rather than through a JPA association. Each
 * field is a wrapper type or String and may be null, and the Columns interface lists the
 * snake_case spelling of all nineteen field names.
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
public class SysCfgDeviceModels implements Serializable {
    /**
     * Generated by the database with the IDENTITY strategy, so it is null until the entity is
     * saved.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private String name;

    /**
     * Kept as a String with no format check in this class.
     */
    private String systemOid;

    private String opSystem;

    private Integer portNum;

    private Long seriesId;

    private Long devtypeId;

    /**
     * The stack and module markers are Strings, not Booleans, so which values mean yes or no is
     * decided by the code that writes them.
     */
    private String isStack;

    private String isModule;

    private Integer entityVersion;

    private String indexPage;

    /**
     * Stored as a Double, so a port set to 8080 reads back as 8080.0 and has to be narrowed to an
     * int before it can be used as a port number.
     */
    private Double httpPort;

    /**
     * Also a Double, unlike the Integer port count and httpType.
     */
    private Double modelType;

    private String memo;

    private Integer httpType;

    /**
     * Held as text, with no address check here.
     */
    private String defaultIp;

    private String productId;

    private String softwareVersion;

    /**
     * webUrl and indexPage are independent Strings, and this class never combines them.
     */
    private String webUrl;

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getSystemOid()
    {
        return systemOid;
    }

    public void setSystemOid(String systemOid)
    {
        this.systemOid = systemOid;
    }

    public String getOpSystem()
    {
        return opSystem;
    }

    public void setOpSystem(String opSystem)
    {
        this.opSystem = opSystem;
    }

    public Integer getPortNum()
    {
        return portNum;
    }

    public void setPortNum(Integer portNum)
    {
        this.portNum = portNum;
    }

    public Long getSeriesId()
    {
        return seriesId;
    }

    public void setSeriesId(Long seriesId)
    {
        this.seriesId = seriesId;
    }

    public Long getDevtypeId()
    {
        return devtypeId;
    }

    public void setDevtypeId(Long devtypeId)
    {
        this.devtypeId = devtypeId;
    }

    public String getIsStack()
    {
        return isStack;
    }

    public void setIsStack(String isStack)
    {
        this.isStack = isStack;
    }

    public String getIsModule()
    {
        return isModule;
    }

    public void setIsModule(String isModule)
    {
        this.isModule = isModule;
    }

    public Integer getEntityVersion()
    {
        return entityVersion;
    }

    public void setEntityVersion(Integer entityVersion)
    {
        this.entityVersion = entityVersion;
    }

    public String getIndexPage()
    {
        return indexPage;
    }

    public void setIndexPage(String indexPage)
    {
        this.indexPage = indexPage;
    }

    public Double getHttpPort()
    {
        return httpPort;
    }

    public void setHttpPort(Double httpPort)
    {
        this.httpPort = httpPort;
    }

    public Double getModelType()
    {
        return modelType;
    }

    public void setModelType(Double modelType)
    {
        this.modelType = modelType;
    }

    public String getMemo()
    {
        return memo;
    }

    public void setMemo(String memo)
    {
        this.memo = memo;
    }

    public Integer getHttpType()
    {
        return httpType;
    }

    public void setHttpType(Integer httpType)
    {
        this.httpType = httpType;
    }

    public String getDefaultIp()
    {
        return defaultIp;
    }

    public void setDefaultIp(String defaultIp)
    {
        this.defaultIp = defaultIp;
    }

    public String getProductId()
    {
        return productId;
    }

    public void setProductId(String productId)
    {
        this.productId = productId;
    }

    public String getSoftwareVersion()
    {
        return softwareVersion;
    }

    public void setSoftwareVersion(String softwareVersion)
    {
        this.softwareVersion = softwareVersion;
    }

    public String getWebUrl()
    {
        return webUrl;
    }

    public void setWebUrl(String webUrl)
    {
        this.webUrl = webUrl;
    }

    /**
     * Constants in an interface are implicitly public static final, and each one here matches
     * exactly one field above.
     */
    public interface Columns{
        public static final String ID = "id";
        public static final String NAME = "name";
        public static final String SYSTEM_OID = "system_oid";
        public static final String OP_SYSTEM = "op_system";
        public static final String PORT_NUM = "port_num";
        public static final String SERIES_ID = "series_id";
        public static final String DEVTYPE_ID = "devtype_id";
        public static final String IS_STACK = "is_stack";
        public static final String IS_MODULE = "is_module";
        public static final String ENTITY_VERSION = "entity_version";
        public static final String INDEX_PAGE = "index_page";
        public static final String HTTP_PORT = "http_port";
        public static final String MODEL_TYPE = "model_type";
        public static final String MEMO = "memo";
        public static final String HTTP_TYPE = "http_type";
        public static final String DEFAULT_IP = "default_ip";
        public static final String PRODUCT_ID = "product_id";
        public static final String SOFTWARE_VERSION = "software_version";
        public static final String WEB_URL = "web_url";

    }


}
