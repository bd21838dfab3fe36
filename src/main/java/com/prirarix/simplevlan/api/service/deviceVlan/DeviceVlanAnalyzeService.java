/*
 * Collects the per-interface VLAN settings of one device as a Callable. It logs in over SSH or
 * telnet with the template's credentials and fetches the running configuration. It then parses
 * each interface block with vendor-specific rules, links each result to a known DeviceInterface by
 * name to fill ifIndex, and saves the list through DeviceVlanService. call reports a missing
 * template or empty configuration as a status string instead of throwing. For h3c and huawei it
 * uses display cur with blocks split on '#', and for every other vendor show run with blocks split
 * on '!'.
 */
package com.prirarix.simplevlan.api.service.deviceVlan;

import com.prirarix.simplevlan.api.service.DeviceVlanService;
import com.prirarix.simplevlan.jpa.bean.DeviceBaseInfo;
import com.prirarix.simplevlan.jpa.bean.DeviceInterface;
import com.prirarix.simplevlan.jpa.bean.DeviceInterfaceVlanInfo;
import com.prirarix.simplevlan.jpa.bean.SysCfgTelnetTmpl;
import com.prirarix.simplevlan.utils.telnet.TelnetSshClientBase;
import com.prirarix.simplevlan.utils.telnet.TelnetSshCmd;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.springframework.util.StringUtils;

public class DeviceVlanAnalyzeService implements Callable<String> {


    DeviceVlanService deviceVlanService;
    DeviceBaseInfo device;
    SysCfgTelnetTmpl telnetTmpl;

    public DeviceVlanAnalyzeService(DeviceVlanService deviceVlanService, DeviceBaseInfo device, SysCfgTelnetTmpl telnetTmpl) {
        this.deviceVlanService = deviceVlanService;
        this.device = device;
        this.telnetTmpl = telnetTmpl;
    }

    @Override
    public String call() throws Exception {
        //获取设备telnet参数
        if (device.getTelnetTmplId() == null) {
            // The template id and the template object are checked separately, but both cases
            // return the same message.
            return "设备【" + device.getIp() + "】telnet模板不匹配，无法手机vlan信息";
        }

        if (telnetTmpl == null) {
            return "设备【" + device.getIp() + "】telnet模板不匹配，无法手机vlan信息";
        }
        //获取show run
        String showRun = getShowRun();
        if (StringUtils.isEmpty(showRun)) {
            return "设备【" + device.getIp() + "】获取show run接口为空";
        }
        // The stored interfaces are used only afterwards, to match parsed names to an ifIndex.
        List<DeviceInterface> ifs = deviceVlanService.getDeviceInterface(device.getId());
        //解析接口
        List<DeviceInterfaceVlanInfo> ifVlans = new ArrayList<>();
        // Matching is case-sensitive: only exactly h3c or huawei take the '#' parser, and cisco,
        // prirarix and any other value fall through to the '!' parser.
        switch (device.getVendor()) {
            case "h3c":
            case "huawei":
                ifVlans.addAll(analyzeIfForH3c(showRun, ifs));
                break;
            case "prirarix":
            case "cisco":
            default:
                ifVlans.addAll(analyzeIfForPrirarix(showRun, ifs));
        }
        //保存接口vlan信息
        deviceVlanService.saveIfVlanInfo(device.getId(), ifVlans);
        return "设备【" + device.getIp() + "】收集vlan信息成功";
    }

    public String getShowRun() {
        TelnetSshClientBase client = null;
        String showRun = null;
        try {
            //登录
            client = TelnetSshClientBase.getInstance(device.getVendor(), device.getIp(), telnetTmpl.getIsSsh() ? "ssh" : "telnet", telnetTmpl.getUserName(), telnetTmpl.getPassword(), telnetTmpl.getSuperPassword());//初始化，并登录
            // A failed login skips the command, so showRun stays null and call reports an empty
            // read.
            if (client.isLoginSucess()) {//登录成功
                //执行命令
                switch (device.getVendor()) {
                    case "h3c":
                    case "huawei":
                        TelnetSshCmd cmdh = new TelnetSshCmd("display cur", null);//执行show running-config命令，并自动获取提示符，提示符多种用逗号分割（#，$等，可自己加）
                        client.executeCmd(cmdh, true);//执行命令show running-config
                        if (cmdh.isSuccess()) {//获取运行配置成功
                            showRun = cmdh.getResult();
                        }
                        break;
                    case "prirarix":
                    case "cisco":
                    default:
                        TelnetSshCmd cmdr = new TelnetSshCmd("show run", null);//执行show running-config命令，并自动获取提示符，提示符多种用逗号分割（#，$等，可自己加）
                        client.executeCmd(cmdr, true);//执行命令show running-config
                        if (cmdr.isSuccess()) {//获取运行配置成功
                            showRun = cmdr.getResult();
                        }
                        break;
                }
            }
            // Returns null when the command did not succeed.
            return showRun;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception during login or the command is printed and yields whatever was
            // captured before it, usually null.
            return showRun;
        } finally {//关闭客户端
            // Runs after either return, so a created client is always disconnected.
            if (client != null) {
                client.disconnect();
            }
        }
    }

    /**
     * 分析H3C接口
     *
     * @param showRun
     * @return
     */
    public List<DeviceInterfaceVlanInfo> analyzeIfForH3c(String showRun, List<DeviceInterface> ifs) {
        List<DeviceInterfaceVlanInfo> rs = new ArrayList<>();
        // Each piece after a newline followed by '#' is one configuration block.
        String[] strs = showRun.split("\n#");
        for (String str : strs) {
            // Newlines are removed only for the prefix test; the lines are later read from the raw
            // block.
            String tempStr = str.replaceAll("\n", "").trim();
            if (tempStr.startsWith("interface")) {
                //获取接口的vlan信息
                DeviceInterfaceVlanInfo ifi = new DeviceInterfaceVlanInfo();
                String[] lines = str.split("\n");
                for (String line : lines) {
                    if (line.contains("port access")) {
                        ifi.setIfVlanType("access");
                        //获取vlanId
                        String vlanStr = line.substring(line.indexOf("vlan") + 4).trim();
                        // Example: block interface GigabitEthernet1/0/1 then port access vlan 10
                        // gives name GigabitEthernet1/0/1, type access and vlan 10.
                        if (vlanStr != null) {
                            // parseInt throws NumberFormatException if anything but a number
                            // follows vlan, and that ends call with the exception.
                            ifi.setVlanId(Integer.parseInt(vlanStr));
                        }
                    } else if (line.contains("port default vlan")) {
                        //获取vlanId
                        String vlanStr = line.substring(line.indexOf("vlan") + 4).trim();
                        if (vlanStr != null) {
                            ifi.setVlanId(Integer.parseInt(vlanStr));
                        }
                    } else if (line.contains("port link-type trunk")) {
                        // A trunk port keeps whatever vlan id a port default vlan line set, and
                        // otherwise falls to vlan 1 below.
                        ifi.setIfVlanType("trunk");
                    } else if (line.contains("interface")) {
                        //获取接口名
                        String name = line.replaceFirst("interface", "");
                        ifi.setIfName(name.trim());
                    }
                }
                // Defaults: a block with no mode line is access, and one with no vlan line gets
                // vlan 1.
                if (StringUtils.isEmpty(ifi.getIfVlanType())) {
                    ifi.setIfVlanType("access");
                }
                if (ifi.getVlanId() == null) {
                    ifi.setVlanId(1);
                }
                rs.add(ifi);
            }
        }
        setVlanIfDeviceId(rs, ifs);
        return rs;
    }

    public List<DeviceInterfaceVlanInfo> analyzeIfForPrirarix(String showRun, List<DeviceInterface> ifs) {
        List<DeviceInterfaceVlanInfo> rs = new ArrayList<>();
        // Blocks are split on a newline followed by '!'.
        String[] strs = showRun.split("\n!");
        for (String str : strs) {
            String tempStr = str.replaceAll("\n", "").trim();
            // With CRLF line ends, removing newlines leaves \rinterface, which catches an
            // interface line that is not first in its block; trim already removes a leading \r.
            if (tempStr.contains("\rinterface") || tempStr.startsWith("interface")) {
                //获取接口的vlan信息
                DeviceInterfaceVlanInfo ifi = new DeviceInterfaceVlanInfo();
                String[] lines = str.split("\n");
                for (String line : lines) {
                    if (line.contains("switchport access")) {
                        ifi.setIfVlanType("access");
                        //获取vlanId
                        String vlanStr = line.substring(line.indexOf("vlan") + 4).trim();
                        if (vlanStr != null) {
                            ifi.setVlanId(Integer.parseInt(vlanStr));
                        }
                    } else if (line.contains("switchport mode trunk")) {
                        ifi.setIfVlanType("trunk");
                        if (ifi.getVlanId() == null) {
                            ifi.setVlanId(1);
                        }
                    } else if (line.contains("interface")) {
                        //获取接口名
                        String name = line.replace("interface", "");
                        // replace removes every occurrence of interface in the line, unlike
                        // replaceFirst in the H3C parser.
                        ifi.setIfName(name.trim());
                    } else if (line.contains("vlan ")) {
                        //获取vlanId

                        String vlanStr = line.substring(line.indexOf("vlan ") + 4).trim();
                        if (vlanStr != null) {
                            // This branch also catches other vlan lines: switchport trunk native
                            // vlan 5 sets vlan 5, while allowed vlan 10,20 fails to parse and is
                            // ignored.
                            int vlanid = 1;
                            try {
                                // Order matters: a native vlan line after switchport mode trunk
                                // overwrites the 1 set there, while one before it keeps its value.
                                vlanid = Integer.parseInt(vlanStr);
                                ifi.setVlanId(vlanid);
                            } catch (Exception d) {
                            }
                        }
                    }
                }
                // Spring's isEmpty treats a null Integer as empty, so a block with no usable vlan
                // becomes access on vlan 1; trunk blocks never reach this because their vlan is
                // already set.
                if (StringUtils.isEmpty(ifi.getVlanId())) {
                    ifi.setIfVlanType("access");
                    ifi.setVlanId(1);
                }

                if (StringUtils.isEmpty(ifi.getIfVlanType())){
                    ifi.setIfVlanType("access");
                }
                rs.add(ifi);
            }
        }
        setVlanIfDeviceId(rs, ifs);
        return rs;
    }


    private void setVlanIfDeviceId(List<DeviceInterfaceVlanInfo> rs, List<DeviceInterface> ifs) {
        rs.forEach(x -> {
            // Every parsed record gets this device's id, whether or not it matches an interface.
            x.setDeviceId(device.getId());
            if (!StringUtils.isEmpty(x.getIfName())) {
                // Names are compared with spaces removed and in lower case, so GigabitEthernet 0/1
                // matches gigabitethernet0/1.
                String vName = x.getIfName().replaceAll(" ", "").toLowerCase();
                ifs.forEach(y -> {
                    if (!StringUtils.isEmpty(y.getIfDescr())) {
                        String ifName = y.getIfDescr().replaceAll(" ", "").toLowerCase();
                        if (vName.equals(ifName)) {
                            // If several interfaces match, the last one's ifIndex wins, and with
                            // no match ifIndex stays unset.
                            x.setIfIndex(y.getIfIndex());
                        }
                    }
                });
            }
        });
    }
}
