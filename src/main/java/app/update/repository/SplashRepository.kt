package app.update.repository

import update.datasource.RemoteDataSource

/**
 * The constructor parameter is not kept as a property, so no method can reach the data source.
 */
class SplashRepository(
    splashRemoteqDataSource: RemoteDataSource
) {

}
