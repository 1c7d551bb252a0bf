/*
 * Wraps another RoboguruWebService and sends every call through launchWithDefaultRoute, so each
 * request starts only after the shared auth and host interceptors are switched to gateway auth and
 * the default host. The switch changes state on the interceptor objects themselves, not on a
 * single request, so the setup must run before each delegated call.
 */
package com.dorrelia.data

import com.dorrelia.data.response.RoboguruGroupsDataResponse
import com.dorrelia.data.response.RoboguruLessonDataResponse
import com.dorrelia.data.response.RoboguruUploadS3Response
import com.dorrelia.data.response.SuccessResponse
import com.dorrelia.data.response.search.RoboguruResultDataResponse
import com.dorrelia.network.HostSelectionInterceptor
import com.dorrelia.network.RequestAuthInterceptor
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response

class RoboguruRemoteDataSource(
    private val roboguruWebService: RoboguruWebService,
    private val authInterceptor: RequestAuthInterceptor,
    private val hostInterceptor: HostSelectionInterceptor
) : RoboguruWebService {

    override suspend fun searchQuestion(
        params: Map<String, String>
    ): Response<SuccessResponse<RoboguruResultDataResponse>> {
        // Because launchWithDefaultRoute is inline, the suspend web-service call inside the lambda
        // can run from this suspend override.
        return launchWithDefaultRoute {
            roboguruWebService.searchQuestion(params)
        }
    }

    override suspend fun getForumSubject(groupSerial: String?): Response<SuccessResponse<RoboguruLessonDataResponse>> {
        return launchWithDefaultRoute {
            roboguruWebService.getForumSubject(groupSerial)
        }
    }

    override suspend fun getForumGroups(): Response<SuccessResponse<RoboguruGroupsDataResponse>> {
        return launchWithDefaultRoute {
            roboguruWebService.getForumGroups()
        }
    }

    override suspend fun uploadFile(
        presetId: RequestBody,
        path: RequestBody,
        filename: RequestBody,
        contentType: RequestBody,
        file: MultipartBody.Part
    ): Response<SuccessResponse<RoboguruUploadS3Response>> {
        return launchWithDefaultRoute {
            roboguruWebService.uploadFile(presetId, path, filename, contentType, file)
        }
    }

    // Switches to gateway auth and the default host before running the call.
    private inline fun <T> launchWithDefaultRoute(
        action: () -> T
    ): T {
        // Both switches come before action, so the delegated request is made only after the
        // interceptors have been reset.
        authInterceptor.useGatewayAuth()
        hostInterceptor.setToDefaultHost()
        return action()
    }
}
