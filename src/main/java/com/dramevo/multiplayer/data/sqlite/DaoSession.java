/*
 * Builds, for one open database, a data-access object per table and hands them out, either through
 * typed getters or through the base class's entity-generic calls. The constructor works in three
 * fixed phases. First it clones each config DaoMaster prepared and gives the clone an identity
 * scope of the requested type. Then it constructs each DAO around its clone and this session, and
 * finally registers every DAO under its entity class. The cloned configs are the state this class
 * shares with the DAOs: the DAOs fill their scopes as rows are loaded, and clear() empties them.
 */
package com.dramevo.multiplayer.data.sqlite;

import com.dramevo.multiplayer.data.entity.Honor;
import com.dramevo.multiplayer.data.entity.HonorWall;
import com.dramevo.multiplayer.data.entity.MailMessage;
import com.dramevo.multiplayer.data.entity.PropsItem;
import com.dramevo.multiplayer.data.entity.Realms;
import com.dramevo.multiplayer.models.Friend;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds one DAO per entity for one database, built from the configs DaoMaster registered; with
 * IdentityScopeType.Session, a row loaded twice in this session is the same object.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Session-owned copies of DaoMaster's configs; each clone gets its own identity scope in the
     * constructor, so sessions built from the same map keep separate caches of loaded objects.
     */
    private final DaoConfig realmsDaoConfig;
    private final DaoConfig honorDaoConfig;
    private final DaoConfig honorWallDaoConfig;
    private final DaoConfig propsItemDaoConfig;
    private final DaoConfig webPluginsItemDaoConfig;
    private final DaoConfig requestMessageDaoConfig;
    private final DaoConfig groupChatCacheDaoConfig;
    private final DaoConfig webSkinItemDaoConfig;
    private final DaoConfig subjectsDaoConfig;
    private final DaoConfig commonProblemsDaoConfig;
    private final DaoConfig mailMessageDaoConfig;
    private final DaoConfig tribeMemberDaoConfig;
    private final DaoConfig localToolsItemDaoConfig;
    private final DaoConfig visitorCacheDaoConfig;
    private final DaoConfig webMapItemDaoConfig;
    private final DaoConfig mcVersionDaoConfig;
    private final DaoConfig blackDaoConfig;
    private final DaoConfig studioDaoConfig;
    private final DaoConfig cloudMapDaoConfig;
    private final DaoConfig friendDaoConfig;
    private final DaoConfig friendCacheDaoConfig;
    private final DaoConfig historyIntoDaoConfig;
    private final DaoConfig fansDaoConfig;
    private final DaoConfig focusDaoConfig;
    /**
     * Adding a table means adding a config field and a DAO field like these, plus its
     * clone-and-scope step, its construction, its registration, its clear() call and its getter;
     * without the clear() call that table's cached objects outlive clear().
     */
    private final DaoConfig roomDbDaoConfig;

    /**
     * Assigned once in the constructor and only read afterwards, so all callers of one session
     * share a DAO and with it that DAO's identity scope.
     */
    private final RealmsDao realmsDao;
    private final HonorDao honorDao;
    private final HonorWallDao honorWallDao;
    private final PropsItemDao propsItemDao;
    private final WebPluginsItemDao webPluginsItemDao;
    private final RequestMessageDao requestMessageDao;
    private final GroupChatCacheDao groupChatCacheDao;
    private final WebSkinItemDao webSkinItemDao;
    private final SubjectsDao subjectsDao;
    private final CommonProblemsDao commonProblemsDao;
    private final MailMessageDao mailMessageDao;
    private final TribeMemberDao tribeMemberDao;
    private final LocalToolsItemDao localToolsItemDao;
    private final VisitorCacheDao visitorCacheDao;
    private final WebMapItemDao webMapItemDao;
    private final McVersionDao mcVersionDao;
    private final BlackDao blackDao;
    private final StudioDao studioDao;
    private final CloudMapDao cloudMapDao;
    private final FriendDao friendDao;
    private final FriendCacheDao friendCacheDao;
    private final HistoryIntoDao historyIntoDao;
    private final FansDao fansDao;
    private final FocusDao focusDao;
    private final RoomDbDao roomDbDao;

    /**
     * daoConfigMap is keyed by DAO class and must hold an entry for each of the 25 DAOs below; a
     * missing entry makes get return null and the clone() on it throw NullPointerException, so no
     * session is built. type decides caching: Session keeps one object per loaded row, None keeps
     * none.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base class keeps this database handle for session-wide calls, such as running work
        // inside a transaction.
        super(db);

        // Scoping the clone rather than the map entry keeps the map reusable: the next session
        // cloned from it gets a fresh scope instead of this one's cached objects. With
        // IdentityScopeType.None the clone has no scope and every load builds a new object.
        realmsDaoConfig = daoConfigMap.get(RealmsDao.class).clone();
        realmsDaoConfig.initIdentityScope(type);

        honorDaoConfig = daoConfigMap.get(HonorDao.class).clone();
        honorDaoConfig.initIdentityScope(type);

        honorWallDaoConfig = daoConfigMap.get(HonorWallDao.class).clone();
        honorWallDaoConfig.initIdentityScope(type);

        propsItemDaoConfig = daoConfigMap.get(PropsItemDao.class).clone();
        propsItemDaoConfig.initIdentityScope(type);

        webPluginsItemDaoConfig = daoConfigMap.get(WebPluginsItemDao.class).clone();
        webPluginsItemDaoConfig.initIdentityScope(type);

        requestMessageDaoConfig = daoConfigMap.get(RequestMessageDao.class).clone();
        requestMessageDaoConfig.initIdentityScope(type);

        groupChatCacheDaoConfig = daoConfigMap.get(GroupChatCacheDao.class).clone();
        groupChatCacheDaoConfig.initIdentityScope(type);

        webSkinItemDaoConfig = daoConfigMap.get(WebSkinItemDao.class).clone();
        webSkinItemDaoConfig.initIdentityScope(type);

        subjectsDaoConfig = daoConfigMap.get(SubjectsDao.class).clone();
        subjectsDaoConfig.initIdentityScope(type);

        commonProblemsDaoConfig = daoConfigMap.get(CommonProblemsDao.class).clone();
        commonProblemsDaoConfig.initIdentityScope(type);

        mailMessageDaoConfig = daoConfigMap.get(MailMessageDao.class).clone();
        mailMessageDaoConfig.initIdentityScope(type);

        tribeMemberDaoConfig = daoConfigMap.get(TribeMemberDao.class).clone();
        tribeMemberDaoConfig.initIdentityScope(type);

        localToolsItemDaoConfig = daoConfigMap.get(LocalToolsItemDao.class).clone();
        localToolsItemDaoConfig.initIdentityScope(type);

        visitorCacheDaoConfig = daoConfigMap.get(VisitorCacheDao.class).clone();
        visitorCacheDaoConfig.initIdentityScope(type);

        webMapItemDaoConfig = daoConfigMap.get(WebMapItemDao.class).clone();
        webMapItemDaoConfig.initIdentityScope(type);

        mcVersionDaoConfig = daoConfigMap.get(McVersionDao.class).clone();
        mcVersionDaoConfig.initIdentityScope(type);

        blackDaoConfig = daoConfigMap.get(BlackDao.class).clone();
        blackDaoConfig.initIdentityScope(type);

        studioDaoConfig = daoConfigMap.get(StudioDao.class).clone();
        studioDaoConfig.initIdentityScope(type);

        cloudMapDaoConfig = daoConfigMap.get(CloudMapDao.class).clone();
        cloudMapDaoConfig.initIdentityScope(type);

        friendDaoConfig = daoConfigMap.get(FriendDao.class).clone();
        friendDaoConfig.initIdentityScope(type);

        friendCacheDaoConfig = daoConfigMap.get(FriendCacheDao.class).clone();
        friendCacheDaoConfig.initIdentityScope(type);

        historyIntoDaoConfig = daoConfigMap.get(HistoryIntoDao.class).clone();
        historyIntoDaoConfig.initIdentityScope(type);

        fansDaoConfig = daoConfigMap.get(FansDao.class).clone();
        fansDaoConfig.initIdentityScope(type);

        focusDaoConfig = daoConfigMap.get(FocusDao.class).clone();
        focusDaoConfig.initIdentityScope(type);

        roomDbDaoConfig = daoConfigMap.get(RoomDbDao.class).clone();
        roomDbDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its scope, because each DAO takes its
        // identity scope from its config when constructed; passing this gives each DAO a link back
        // to the session.
        realmsDao = new RealmsDao(realmsDaoConfig, this);
        honorDao = new HonorDao(honorDaoConfig, this);
        honorWallDao = new HonorWallDao(honorWallDaoConfig, this);
        propsItemDao = new PropsItemDao(propsItemDaoConfig, this);
        webPluginsItemDao = new WebPluginsItemDao(webPluginsItemDaoConfig, this);
        requestMessageDao = new RequestMessageDao(requestMessageDaoConfig, this);
        groupChatCacheDao = new GroupChatCacheDao(groupChatCacheDaoConfig, this);
        webSkinItemDao = new WebSkinItemDao(webSkinItemDaoConfig, this);
        subjectsDao = new SubjectsDao(subjectsDaoConfig, this);
        commonProblemsDao = new CommonProblemsDao(commonProblemsDaoConfig, this);
        mailMessageDao = new MailMessageDao(mailMessageDaoConfig, this);
        tribeMemberDao = new TribeMemberDao(tribeMemberDaoConfig, this);
        localToolsItemDao = new LocalToolsItemDao(localToolsItemDaoConfig, this);
        visitorCacheDao = new VisitorCacheDao(visitorCacheDaoConfig, this);
        webMapItemDao = new WebMapItemDao(webMapItemDaoConfig, this);
        mcVersionDao = new McVersionDao(mcVersionDaoConfig, this);
        blackDao = new BlackDao(blackDaoConfig, this);
        studioDao = new StudioDao(studioDaoConfig, this);
        cloudMapDao = new CloudMapDao(cloudMapDaoConfig, this);
        friendDao = new FriendDao(friendDaoConfig, this);
        friendCacheDao = new FriendCacheDao(friendCacheDaoConfig, this);
        historyIntoDao = new HistoryIntoDao(historyIntoDaoConfig, this);
        fansDao = new FansDao(fansDaoConfig, this);
        focusDao = new FocusDao(focusDaoConfig, this);
        roomDbDao = new RoomDbDao(roomDbDaoConfig, this);

        // Keys are entity classes, not DAO classes, so the base class's generic insert, update,
        // delete and load calls find the DAO from the entity's class; an object whose class has no
        // entry here cannot go through those calls.
        registerDao(Realms.class, realmsDao);
        registerDao(Honor.class, honorDao);
        registerDao(HonorWall.class, honorWallDao);
        registerDao(PropsItem.class, propsItemDao);
        registerDao(WebPluginsItem.class, webPluginsItemDao);
        registerDao(RequestMessage.class, requestMessageDao);
        registerDao(GroupChatCache.class, groupChatCacheDao);
        registerDao(WebSkinItem.class, webSkinItemDao);
        registerDao(Subjects.class, subjectsDao);
        registerDao(CommonProblems.class, commonProblemsDao);
        registerDao(MailMessage.class, mailMessageDao);
        registerDao(TribeMember.class, tribeMemberDao);
        registerDao(LocalToolsItem.class, localToolsItemDao);
        registerDao(VisitorCache.class, visitorCacheDao);
        registerDao(WebMapItem.class, webMapItemDao);
        registerDao(McVersion.class, mcVersionDao);
        registerDao(Black.class, blackDao);
        registerDao(Studio.class, studioDao);
        registerDao(CloudMap.class, cloudMapDao);
        // Friend is the models-package type imported above; the lookup is by exact class, so only
        // objects of that type reach friendDao through the generic calls.
        registerDao(Friend.class, friendDao);
        registerDao(FriendCache.class, friendCacheDao);
        registerDao(HistoryInto.class, historyIntoDao);
        registerDao(Fans.class, fansDao);
        registerDao(Focus.class, focusDao);
        registerDao(RoomDb.class, roomDbDao);
    }

    /**
     * Empties every identity scope of this session, so the next load of any row builds a fresh
     * object from the database instead of returning a cached one; objects already handed out keep
     * their values and stay usable. This is needed when rows were changed outside these DAOs, for
     * example by raw SQL or by another session; otherwise cached objects would show the old data.
     * Under IdentityScopeType.None there is no scope to empty and the calls do nothing.
     */
    public void clear() {
        // The order of these calls does not matter, since each scope belongs to one table's config
        // alone.
        realmsDaoConfig.clearIdentityScope();
        honorDaoConfig.clearIdentityScope();
        honorWallDaoConfig.clearIdentityScope();
        propsItemDaoConfig.clearIdentityScope();
        webPluginsItemDaoConfig.clearIdentityScope();
        requestMessageDaoConfig.clearIdentityScope();
        groupChatCacheDaoConfig.clearIdentityScope();
        webSkinItemDaoConfig.clearIdentityScope();
        subjectsDaoConfig.clearIdentityScope();
        commonProblemsDaoConfig.clearIdentityScope();
        mailMessageDaoConfig.clearIdentityScope();
        tribeMemberDaoConfig.clearIdentityScope();
        localToolsItemDaoConfig.clearIdentityScope();
        visitorCacheDaoConfig.clearIdentityScope();
        webMapItemDaoConfig.clearIdentityScope();
        mcVersionDaoConfig.clearIdentityScope();
        blackDaoConfig.clearIdentityScope();
        studioDaoConfig.clearIdentityScope();
        cloudMapDaoConfig.clearIdentityScope();
        friendDaoConfig.clearIdentityScope();
        friendCacheDaoConfig.clearIdentityScope();
        historyIntoDaoConfig.clearIdentityScope();
        fansDaoConfig.clearIdentityScope();
        focusDaoConfig.clearIdentityScope();
        roomDbDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the DAO built in the constructor: never null and never a new instance,
     * for as long as the session lives.
     */
    public RealmsDao getRealmsDao() {
        return realmsDao;
    }

    public HonorDao getHonorDao() {
        return honorDao;
    }

    public HonorWallDao getHonorWallDao() {
        return honorWallDao;
    }

    public PropsItemDao getPropsItemDao() {
        return propsItemDao;
    }

    public WebPluginsItemDao getWebPluginsItemDao() {
        return webPluginsItemDao;
    }

    public RequestMessageDao getRequestMessageDao() {
        return requestMessageDao;
    }

    public GroupChatCacheDao getGroupChatCacheDao() {
        return groupChatCacheDao;
    }

    public WebSkinItemDao getWebSkinItemDao() {
        return webSkinItemDao;
    }

    public SubjectsDao getSubjectsDao() {
        return subjectsDao;
    }

    public CommonProblemsDao getCommonProblemsDao() {
        return commonProblemsDao;
    }

    public MailMessageDao getMailMessageDao() {
        return mailMessageDao;
    }

    public TribeMemberDao getTribeMemberDao() {
        return tribeMemberDao;
    }

    public LocalToolsItemDao getLocalToolsItemDao() {
        return localToolsItemDao;
    }

    public VisitorCacheDao getVisitorCacheDao() {
        return visitorCacheDao;
    }

    public WebMapItemDao getWebMapItemDao() {
        return webMapItemDao;
    }

    public McVersionDao getMcVersionDao() {
        return mcVersionDao;
    }

    public BlackDao getBlackDao() {
        return blackDao;
    }

    public StudioDao getStudioDao() {
        return studioDao;
    }

    public CloudMapDao getCloudMapDao() {
        return cloudMapDao;
    }

    public FriendDao getFriendDao() {
        return friendDao;
    }

    public FriendCacheDao getFriendCacheDao() {
        return friendCacheDao;
    }

    public HistoryIntoDao getHistoryIntoDao() {
        return historyIntoDao;
    }

    public FansDao getFansDao() {
        return fansDao;
    }

    public FocusDao getFocusDao() {
        return focusDao;
    }

    public RoomDbDao getRoomDbDao() {
        return roomDbDao;
    }
}
