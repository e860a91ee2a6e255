/*
 * Binds one session to the feed and region DAOs. Each session clones the shared config of both DAO
 * classes and starts its own identity scope, so cached entities are not shared between sessions.
 * Both DAOs are built once in the constructor and exposed through getters. clear() empties the two
 * caches without touching database rows.
 */
package com.lorverio.core.model.feed;

import com.lorverio.core.model.system.Region;
import com.lorverio.core.model.system.RegionDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoSession extends AbstractDaoSession {
    private final DaoConfig feedDaoConfig;
    private final DaoConfig regionDaoConfig;

    private final FeedDao feedDao;
    private final RegionDao regionDao;

    public DaoSession(org.greenrobot.greendao.database.Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // The config is cloned before initIdentityScope so that the master's map stays unscoped
        // for later sessions. If the class was not registered in DaoMaster, get returns null and
        // clone throws a NullPointerException.
        feedDaoConfig = daoConfigMap.get(FeedDao.class).clone();
        feedDaoConfig.initIdentityScope(type);

        regionDaoConfig = daoConfigMap.get(RegionDao.class).clone();
        regionDaoConfig.initIdentityScope(type);

        feedDao = new FeedDao(feedDaoConfig, this);
        regionDao = new RegionDao(regionDaoConfig, this);

        // Maps each entity class to its DAO, so that the base session's generic calls taking an
        // entity can find the right DAO.
        registerDao(Feed.class, feedDao);
        registerDao(Region.class, regionDao);
    }
    
    public void clear() {
        feedDaoConfig.getIdentityScope().clear();
        regionDaoConfig.getIdentityScope().clear();
    }

    public FeedDao getFeedDao() {
        return feedDao;
    }

    public RegionDao getRegionDao() {
        return regionDao;
    }

}
