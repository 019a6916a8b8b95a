/*
 * Maps UserInfoDTO objects to rows of one SQLite table through greenDAO's AbstractDao. Properties
 * lists the 41 columns in order, and createTable and dropTable manage the table. bindValues writes
 * an entity's fields into a statement at 1-based positions, while readKey and readEntity read them
 * back at 0-based cursor offsets. Both sides must keep the column order of Properties, or values
 * land in the wrong fields. After an insert, updateKeyAfterInsert writes the row id back into the
 * entity.
 */
package com.norrotia.course.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.norrotia.course.db.UserInfoDTO;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_INFO_DTO".
*/
public class UserInfoDTODao extends AbstractDao<UserInfoDTO, Long> {

    /**
     * The bare table name; createTable and dropTable spell it out again in quotes, so a rename has
     * to change those copies too.
     */
    public static final String TABLENAME = "USER_INFO_DTO";

    /**
     * Properties of entity UserInfoDTO.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, stored in the column "_id" while the Java field is id.
         * Each ordinal here is the cursor offset of its column and one less than its bind
         * position.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        /**
         * Ordinals have to follow the column order in createTable, because readEntity reads
         * columns by offset, not by name. Swapping two string columns would silently swap their
         * values.
         */
        public final static Property AccessToken = new Property(1, String.class, "accessToken", false, "ACCESS_TOKEN");
        /**
         * A primitive long in a NOT NULL column, bound on every write, so it is never stored as
         * SQL NULL.
         */
        public final static Property Uid = new Property(2, long.class, "uid", false, "UID");
        /**
         * Same storage rule as uid: primitive long, NOT NULL, always bound.
         */
        public final static Property ParentId = new Property(3, long.class, "parentId", false, "PARENT_ID");
        /**
         * String properties map to nullable TEXT columns; a null field is stored as SQL NULL and
         * read back as null.
         */
        public final static Property Avatar = new Property(4, String.class, "avatar", false, "AVATAR");
        public final static Property Nickname = new Property(5, String.class, "nickname", false, "NICKNAME");
        public final static Property FirstName = new Property(6, String.class, "firstName", false, "FIRST_NAME");
        public final static Property LastName = new Property(7, String.class, "lastName", false, "LAST_NAME");
        public final static Property Sex = new Property(8, String.class, "sex", false, "SEX");
        public final static Property Birthday = new Property(9, String.class, "birthday", false, "BIRTHDAY");
        public final static Property MobileNo = new Property(10, String.class, "mobileNo", false, "MOBILE_NO");
        public final static Property Email = new Property(11, String.class, "email", false, "EMAIL");
        public final static Property Qq = new Property(12, String.class, "qq", false, "QQ");
        public final static Property Wechat = new Property(13, String.class, "wechat", false, "WECHAT");
        public final static Property OpenId = new Property(14, String.class, "openId", false, "OPEN_ID");
        public final static Property Weibo = new Property(15, String.class, "weibo", false, "WEIBO");
        public final static Property RegistIdentity = new Property(16, String.class, "registIdentity", false, "REGIST_IDENTITY");
        public final static Property Address = new Property(17, String.class, "address", false, "ADDRESS");
        public final static Property Province = new Property(18, String.class, "province", false, "PROVINCE");
        public final static Property City = new Property(19, String.class, "city", false, "CITY");
        public final static Property District = new Property(20, String.class, "district", false, "DISTRICT");
        public final static Property ActivationCode = new Property(21, String.class, "activationCode", false, "ACTIVATION_CODE");
        /**
         * activatedAt, lastLogin and updatedAt are kept as text, unlike createAt at ordinal 29,
         * which is a long in an INTEGER column.
         */
        public final static Property ActivatedAt = new Property(22, String.class, "activatedAt", false, "ACTIVATED_AT");
        public final static Property LastLogin = new Property(23, String.class, "lastLogin", false, "LAST_LOGIN");
        public final static Property PersistCode = new Property(24, String.class, "persistCode", false, "PERSIST_CODE");
        public final static Property ResetPasswordCode = new Property(25, String.class, "resetPasswordCode", false, "RESET_PASSWORD_CODE");
        public final static Property Permissions = new Property(26, String.class, "permissions", false, "PERMISSIONS");
        public final static Property Department = new Property(27, String.class, "department", false, "DEPARTMENT");
        public final static Property UpdatedAt = new Property(28, String.class, "updatedAt", false, "UPDATED_AT");
        /**
         * Ordinal 29 sits among the strings; it is bound at position 30 and read at offset 29 with
         * getLong.
         */
        public final static Property CreateAt = new Property(29, long.class, "createAt", false, "CREATE_AT");
        /**
         * An int field in an INTEGER column; it is widened to long when bound and read back with
         * getInt.
         */
        public final static Property Bu = new Property(30, int.class, "bu", false, "BU");
        public final static Property UserType = new Property(31, String.class, "userType", false, "USER_TYPE");
        public final static Property RoleName = new Property(32, String.class, "roleName", false, "ROLE_NAME");
        /**
         * Also an int, read with getInt at offset 33 and bound at position 34.
         */
        public final static Property GradeId = new Property(33, int.class, "gradeId", false, "GRADE_ID");
        /**
         * The text grade sits next to the numeric gradeId; the two are stored separately and
         * neither is derived from the other here.
         */
        public final static Property Grade = new Property(34, String.class, "grade", false, "GRADE");
        public final static Property RegisterAddress = new Property(35, String.class, "registerAddress", false, "REGISTER_ADDRESS");
        /**
         * provinceId, cityId and districtId are primitive longs in NOT NULL columns, bound at
         * positions 37 to 39.
         */
        public final static Property ProvinceId = new Property(36, long.class, "provinceId", false, "PROVINCE_ID");
        public final static Property CityId = new Property(37, long.class, "cityId", false, "CITY_ID");
        public final static Property DistrictId = new Property(38, long.class, "districtId", false, "DISTRICT_ID");
        public final static Property AccountNumber = new Property(39, String.class, "accountNumber", false, "ACCOUNT_NUMBER");
        /**
         * The last ordinal is 40, so the table has 41 columns and the highest bind position is 41.
         */
        public final static Property UserName = new Property(40, String.class, "userName", false, "USER_NAME");
    }


    /**
     * Takes only the table configuration; the next constructor also hands the DAO a DaoSession.
     */
    public UserInfoDTODao(DaoConfig config) {
        super(config);
    }

    /**
     * The session goes straight up to AbstractDao; this class keeps no reference of its own.
     */
    public UserInfoDTODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement leaves an existing table alone instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every primitive field gets an INTEGER NOT NULL column, and every String field a TEXT
        // column that allows NULL. The key is INTEGER PRIMARY KEY, which SQLite makes the row id.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO_DTO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"ACCESS_TOKEN\" TEXT," + // 1: accessToken
                "\"UID\" INTEGER NOT NULL ," + // 2: uid
                "\"PARENT_ID\" INTEGER NOT NULL ," + // 3: parentId
                "\"AVATAR\" TEXT," + // 4: avatar
                "\"NICKNAME\" TEXT," + // 5: nickname
                "\"FIRST_NAME\" TEXT," + // 6: firstName
                "\"LAST_NAME\" TEXT," + // 7: lastName
                "\"SEX\" TEXT," + // 8: sex
                "\"BIRTHDAY\" TEXT," + // 9: birthday
                "\"MOBILE_NO\" TEXT," + // 10: mobileNo
                "\"EMAIL\" TEXT," + // 11: email
                "\"QQ\" TEXT," + // 12: qq
                "\"WECHAT\" TEXT," + // 13: wechat
                "\"OPEN_ID\" TEXT," + // 14: openId
                "\"WEIBO\" TEXT," + // 15: weibo
                "\"REGIST_IDENTITY\" TEXT," + // 16: registIdentity
                "\"ADDRESS\" TEXT," + // 17: address
                "\"PROVINCE\" TEXT," + // 18: province
                "\"CITY\" TEXT," + // 19: city
                "\"DISTRICT\" TEXT," + // 20: district
                "\"ACTIVATION_CODE\" TEXT," + // 21: activationCode
                "\"ACTIVATED_AT\" TEXT," + // 22: activatedAt
                "\"LAST_LOGIN\" TEXT," + // 23: lastLogin
                "\"PERSIST_CODE\" TEXT," + // 24: persistCode
                "\"RESET_PASSWORD_CODE\" TEXT," + // 25: resetPasswordCode
                "\"PERMISSIONS\" TEXT," + // 26: permissions
                "\"DEPARTMENT\" TEXT," + // 27: department
                "\"UPDATED_AT\" TEXT," + // 28: updatedAt
                "\"CREATE_AT\" INTEGER NOT NULL ," + // 29: createAt
                "\"BU\" INTEGER NOT NULL ," + // 30: bu
                "\"USER_TYPE\" TEXT," + // 31: userType
                "\"ROLE_NAME\" TEXT," + // 32: roleName
                "\"GRADE_ID\" INTEGER NOT NULL ," + // 33: gradeId
                "\"GRADE\" TEXT," + // 34: grade
                "\"REGISTER_ADDRESS\" TEXT," + // 35: registerAddress
                "\"PROVINCE_ID\" INTEGER NOT NULL ," + // 36: provinceId
                "\"CITY_ID\" INTEGER NOT NULL ," + // 37: cityId
                "\"DISTRICT_ID\" INTEGER NOT NULL ," + // 38: districtId
                "\"ACCOUNT_NUMBER\" TEXT," + // 39: accountNumber
                "\"USER_NAME\" TEXT);"); // 40: userName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that isn't there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO_DTO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfoDTO entity) {
        // The statement is reused for each entity, and a null string skips its bind. Without
        // clearing first, a slot left unbound would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();
        // Positions are 1-based, one past the ordinal: id has ordinal 0 and position 1, and
        // userName has ordinal 40 and position 41.
        stmt.bindLong(1, entity.getId());

        // A null string is left unbound, and after clearBindings that slot is written as SQL NULL.
        String accessToken = entity.getAccessToken();
        if (accessToken != null) {
            stmt.bindString(2, accessToken);
        }
        // Primitives are bound without a check, which matches their NOT NULL columns.
        stmt.bindLong(3, entity.getUid());
        stmt.bindLong(4, entity.getParentId());

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(6, nickname);
        }

        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(7, firstName);
        }

        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(8, lastName);
        }

        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(9, sex);
        }

        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(10, birthday);
        }

        String mobileNo = entity.getMobileNo();
        if (mobileNo != null) {
            stmt.bindString(11, mobileNo);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(12, email);
        }

        String qq = entity.getQq();
        if (qq != null) {
            stmt.bindString(13, qq);
        }

        String wechat = entity.getWechat();
        if (wechat != null) {
            stmt.bindString(14, wechat);
        }

        String openId = entity.getOpenId();
        if (openId != null) {
            stmt.bindString(15, openId);
        }

        String weibo = entity.getWeibo();
        if (weibo != null) {
            stmt.bindString(16, weibo);
        }

        String registIdentity = entity.getRegistIdentity();
        if (registIdentity != null) {
            stmt.bindString(17, registIdentity);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(18, address);
        }

        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(19, province);
        }

        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(20, city);
        }

        String district = entity.getDistrict();
        if (district != null) {
            stmt.bindString(21, district);
        }

        String activationCode = entity.getActivationCode();
        if (activationCode != null) {
            stmt.bindString(22, activationCode);
        }

        String activatedAt = entity.getActivatedAt();
        if (activatedAt != null) {
            stmt.bindString(23, activatedAt);
        }

        String lastLogin = entity.getLastLogin();
        if (lastLogin != null) {
            stmt.bindString(24, lastLogin);
        }

        String persistCode = entity.getPersistCode();
        if (persistCode != null) {
            stmt.bindString(25, persistCode);
        }

        String resetPasswordCode = entity.getResetPasswordCode();
        if (resetPasswordCode != null) {
            stmt.bindString(26, resetPasswordCode);
        }

        String permissions = entity.getPermissions();
        if (permissions != null) {
            stmt.bindString(27, permissions);
        }

        String department = entity.getDepartment();
        if (department != null) {
            stmt.bindString(28, department);
        }

        String updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindString(29, updatedAt);
        }
        // createAt has ordinal 29 and so position 30; between here and position 39, numbers and
        // strings alternate, and each has to keep its own slot.
        stmt.bindLong(30, entity.getCreateAt());
        // The int bu is widened to long for bindLong; readEntity narrows it back with getInt.
        stmt.bindLong(31, entity.getBu());

        String userType = entity.getUserType();
        if (userType != null) {
            stmt.bindString(32, userType);
        }

        String roleName = entity.getRoleName();
        if (roleName != null) {
            stmt.bindString(33, roleName);
        }
        // gradeId is an int as well, widened here and read back with getInt at offset 33.
        stmt.bindLong(34, entity.getGradeId());

        String grade = entity.getGrade();
        if (grade != null) {
            stmt.bindString(35, grade);
        }

        String registerAddress = entity.getRegisterAddress();
        if (registerAddress != null) {
            stmt.bindString(36, registerAddress);
        }
        // The three location ids fill positions 37 to 39 in the same order as ordinals 36 to 38.
        stmt.bindLong(37, entity.getProvinceId());
        stmt.bindLong(38, entity.getCityId());
        stmt.bindLong(39, entity.getDistrictId());

        String accountNumber = entity.getAccountNumber();
        if (accountNumber != null) {
            stmt.bindString(40, accountNumber);
        }

        // Position 41 is the last slot. A new column needs a new Property, a column in
        // createTable, a bind here and in the SQLiteStatement overload, and a read in both
        // readEntity methods.
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(41, userName);
        }
    }

    /**
     * Holds the same binding for the platform statement type. AbstractDao requires both overloads,
     * and they must stay the same, or rows written through one path would differ from the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfoDTO entity) {
        // Cleared for the same reason as in the other overload: unbound null strings must not keep
        // earlier values.
        stmt.clearBindings();
        // Positions here follow the same ordinal-plus-one rule as above.
        stmt.bindLong(1, entity.getId());

        String accessToken = entity.getAccessToken();
        if (accessToken != null) {
            stmt.bindString(2, accessToken);
        }
        stmt.bindLong(3, entity.getUid());
        stmt.bindLong(4, entity.getParentId());

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(6, nickname);
        }

        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(7, firstName);
        }

        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(8, lastName);
        }

        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(9, sex);
        }

        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(10, birthday);
        }

        String mobileNo = entity.getMobileNo();
        if (mobileNo != null) {
            stmt.bindString(11, mobileNo);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(12, email);
        }

        String qq = entity.getQq();
        if (qq != null) {
            stmt.bindString(13, qq);
        }

        String wechat = entity.getWechat();
        if (wechat != null) {
            stmt.bindString(14, wechat);
        }

        String openId = entity.getOpenId();
        if (openId != null) {
            stmt.bindString(15, openId);
        }

        String weibo = entity.getWeibo();
        if (weibo != null) {
            stmt.bindString(16, weibo);
        }

        String registIdentity = entity.getRegistIdentity();
        if (registIdentity != null) {
            stmt.bindString(17, registIdentity);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(18, address);
        }

        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(19, province);
        }

        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(20, city);
        }

        String district = entity.getDistrict();
        if (district != null) {
            stmt.bindString(21, district);
        }

        String activationCode = entity.getActivationCode();
        if (activationCode != null) {
            stmt.bindString(22, activationCode);
        }

        String activatedAt = entity.getActivatedAt();
        if (activatedAt != null) {
            stmt.bindString(23, activatedAt);
        }

        String lastLogin = entity.getLastLogin();
        if (lastLogin != null) {
            stmt.bindString(24, lastLogin);
        }

        String persistCode = entity.getPersistCode();
        if (persistCode != null) {
            stmt.bindString(25, persistCode);
        }

        String resetPasswordCode = entity.getResetPasswordCode();
        if (resetPasswordCode != null) {
            stmt.bindString(26, resetPasswordCode);
        }

        String permissions = entity.getPermissions();
        if (permissions != null) {
            stmt.bindString(27, permissions);
        }

        String department = entity.getDepartment();
        if (department != null) {
            stmt.bindString(28, department);
        }

        String updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindString(29, updatedAt);
        }
        // createAt and bu again take positions 30 and 31.
        stmt.bindLong(30, entity.getCreateAt());
        stmt.bindLong(31, entity.getBu());

        String userType = entity.getUserType();
        if (userType != null) {
            stmt.bindString(32, userType);
        }

        String roleName = entity.getRoleName();
        if (roleName != null) {
            stmt.bindString(33, roleName);
        }
        stmt.bindLong(34, entity.getGradeId());

        String grade = entity.getGrade();
        if (grade != null) {
            stmt.bindString(35, grade);
        }

        String registerAddress = entity.getRegisterAddress();
        if (registerAddress != null) {
            stmt.bindString(36, registerAddress);
        }
        stmt.bindLong(37, entity.getProvinceId());
        stmt.bindLong(38, entity.getCityId());
        stmt.bindLong(39, entity.getDistrictId());

        String accountNumber = entity.getAccountNumber();
        if (accountNumber != null) {
            stmt.bindString(40, accountNumber);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            // The last bind, position 41, matches ordinal 40.
            stmt.bindString(41, userName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, 0 for a plain query on this
        // table; the key is the first of them.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public UserInfoDTO readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow the column order. String columns are tested with isNull
        // so SQL NULL becomes Java null, and primitive columns are read directly because they are
        // NOT NULL.
        UserInfoDTO entity = new UserInfoDTO( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // accessToken
            cursor.getLong(offset + 2), // uid
            cursor.getLong(offset + 3), // parentId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // avatar
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // nickname
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // firstName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // lastName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // sex
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // birthday
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // mobileNo
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // email
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // qq
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // wechat
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // openId
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // weibo
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // registIdentity
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // address
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // province
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // city
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // district
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // activationCode
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // activatedAt
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // lastLogin
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // persistCode
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // resetPasswordCode
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // permissions
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // department
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // updatedAt
            cursor.getLong(offset + 29), // createAt
            cursor.getInt(offset + 30), // bu
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // userType
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // roleName
            cursor.getInt(offset + 33), // gradeId
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // grade
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // registerAddress
            cursor.getLong(offset + 36), // provinceId
            cursor.getLong(offset + 37), // cityId
            cursor.getLong(offset + 38), // districtId
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // accountNumber
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40) // userName
        );
        // A new object for each row; the overload below refills an existing one.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserInfoDTO entity, int offset) {
        // Overwrites every field of the given object from the row, including setting strings to
        // null where the column is NULL, so nothing from the old state survives.
        entity.setId(cursor.getLong(offset + 0));
        // Strings use the same isNull test as in the constructor read above.
        entity.setAccessToken(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUid(cursor.getLong(offset + 2));
        entity.setParentId(cursor.getLong(offset + 3));
        entity.setAvatar(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNickname(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFirstName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLastName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSex(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBirthday(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMobileNo(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setEmail(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setQq(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setWechat(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setOpenId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setWeibo(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setRegistIdentity(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setAddress(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setProvince(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setCity(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setDistrict(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setActivationCode(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setActivatedAt(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setLastLogin(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setPersistCode(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setResetPasswordCode(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setPermissions(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setDepartment(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setUpdatedAt(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        // Offsets 29 and 30 hold createAt as a long and bu as an int, matching the types they were
        // bound with.
        entity.setCreateAt(cursor.getLong(offset + 29));
        entity.setBu(cursor.getInt(offset + 30));
        entity.setUserType(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setRoleName(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setGradeId(cursor.getInt(offset + 33));
        entity.setGrade(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setRegisterAddress(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setProvinceId(cursor.getLong(offset + 36));
        entity.setCityId(cursor.getLong(offset + 37));
        entity.setDistrictId(cursor.getLong(offset + 38));
        entity.setAccountNumber(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        // Offset 40 is the last column, matching bind position 41.
        entity.setUserName(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UserInfoDTO entity, long rowId) {
        // The row id that SQLite gave the new row becomes the entity's id; since _id is INTEGER
        // PRIMARY KEY, row id and key are the same value.
        entity.setId(rowId);
        // The same id is returned as the key AbstractDao uses for this entity.
        return rowId;
    }
    
    @Override
    public Long getKey(UserInfoDTO entity) {
        // A null entity has no key and gives null instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserInfoDTO entity) {
        // Calling hasKey always throws UnsupportedOperationException, for any entity, including
        // null.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // true lets AbstractDao run update statements for this entity type.
        return true;
    }
    
}
