package com.lorverio.core.model.feed;

import com.lorverio.core.model.system.Region;
import com.lorverio.core.model.system.RegionDao;

import java.util.Map;

import org.greenrobot.greendao.a_2;
import org.greenrobot.greendao.b.a;
import org.greenrobot.greendao.c_2;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoSession extends c_2 {
    private final a feedDaoConfig;
    private final a regionDaoConfig;

    private final FeedDao feedDao;
    private final RegionDao regionDao;

    public DaoSession(org.greenrobot.greendao.a.a db, IdentityScopeType type,
                      Map<Class<? extends a_2<?, ?>>, a> daoConfigMap) {
        super(db);

        // Throws NullPointerException if FeedDao was not registered in DaoMaster. The same holds
        // for RegionDao below.
        feedDaoConfig = daoConfigMap.get(FeedDao.class).a();
        feedDaoConfig.a(type);

        regionDaoConfig = daoConfigMap.get(RegionDao.class).a();
        regionDaoConfig.a(type);

        // DAOs are built only after their configs get this session's identity scope, then
        // registered by entity class.
        feedDao = new FeedDao(feedDaoConfig, this);
        regionDao = new RegionDao(regionDaoConfig, this);

        registerDao(Feed.class, feedDao);
        registerDao(Region.class, regionDao);
    }
    
    public void clear() {
        feedDaoConfig.b().a();
        regionDaoConfig.b().a();
    }

    public FeedDao getFeedDao() {
        return feedDao;
    }

    public RegionDao getRegionDao() {
        return regionDao;
    }

}
