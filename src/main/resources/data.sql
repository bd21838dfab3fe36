INSERT IGNORE INTO sys_cfg_device_type (id, type_code, descr) VALUES
(1, 'SWITCH', 'switch'), (2, 'ROUTER', 'router'), (3, 'HOST', 'host'), (4, 'AP', 'access point');

INSERT IGNORE INTO sys_cfg_device_vendor (id, name, short_name) VALUES
(1, 'Prirarix', 'prirarix'), (2, 'Cisco', 'cisco'), (3, 'H3C', 'h3c'), (4, 'Huawei', 'huawei');

INSERT IGNORE INTO sys_cfg_device_series (id, vendor_id, device_type) VALUES
(1, 1, 1), (2, 2, 1), (3, 3, 1), (4, 4, 1), (5, 0, 1), (6, 2, 2);

INSERT IGNORE INTO sys_cfg_device_models (id, name, system_oid, series_id, devtype_id) VALUES
(1, 'S5750', '1.3.6.1.4.1.4881.1.1.10.1.1', 1, 1),
(2, 'C2960', '1.3.6.1.4.1.9.1.1208', 2, 1),
(3, 'S5120', '1.3.6.1.4.1.25506.1.516', 3, 1),
(4, 'S5700', '1.3.6.1.4.1.2011.2.23.95', 4, 1),
(5, 'UNKNOWN', 'UNKNOWN', 5, 1),
(6, 'C2911', '1.3.6.1.4.1.9.1.1045', 6, 2);

-- user admin, password admin: md5(login_name + password)
INSERT IGNORE INTO sys_user (id, login_name, password) VALUES (1, 'admin', MD5('adminadmin'));
