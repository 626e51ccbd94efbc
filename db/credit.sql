-- The two tables of the larger program that the module's views join, and the banks that the
-- bill parsers name by id.
create table if not exists `bank_list` (
  `id` tinyint(3) unsigned not null,
  `name` varchar(255) default null,
  `ico` varchar(255) default null,
  primary key (`id`)
);
create table if not exists `user_list` (
  `myid` int(10) unsigned not null,
  `realname` varchar(255) default null,
  `nickname` varchar(255) default null,
  `account` varchar(255) default null,
  primary key (`myid`)
);
insert ignore into `bank_list` (`id`, `name`) values (2, '工商银行'), (5, '广发银行'), (6, '交通银行'),
  (7, '光大银行'), (8, '平安银行'), (9, '兴业银行'), (10, '中信银行'), (11, '华夏银行'), (13, '民生银行'),
  (17, '建设银行');
