/*
 * Describes the OfficeTime server API: phone check and login, organizations, fixes, licenses,
 * departments, roles, persons and the current app version. Dep, Pos and Per each use one path per
 * organization, and the HTTP method chooses the action: GET reads, POST creates, PATCH updates and
 * DELETE removes. Every reply is a raw Response, so callers must check the status themselves.
 */
package kg.yaros.officetime.api

import io.reactivex.Observable

import java.util.ArrayList

import kg.yaros.officetime.models.ActualVersionResponse
import kg.yaros.officetime.models.AuthBody
import kg.yaros.officetime.models.ChangePasswordBody
import kg.yaros.officetime.models.Department
import kg.yaros.officetime.models.DepartmentsResponse
import kg.yaros.officetime.models.Fix
import kg.yaros.officetime.models.Fixes
import kg.yaros.officetime.models.License
import kg.yaros.officetime.models.ListPerson
import kg.yaros.officetime.models.OrgResponse
import kg.yaros.officetime.models.Organization
import kg.yaros.officetime.models.OrganizationWithConfirmation
import kg.yaros.officetime.models.OrganizationWithLockPassword
import kg.yaros.officetime.models.Person
import kg.yaros.officetime.models.PersonsResponse
import kg.yaros.officetime.models.RecoveryPasswordBody
import kg.yaros.officetime.models.Role
import kg.yaros.officetime.models.RoleResponse
import kg.yaros.officetime.models.SetLicenseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface YarosService {
    /**
     * The phone goes into the path, so Retrofit URL-encodes it as a path segment.
     */
    @GET("/officetimeserver/hs/officetime/CheckPhone/{phone}")
    fun checkPhone(@Path("phone") phone: String): Observable<Response<OrgResponse>>

    /**
     * Phone and code travel as query parameters, and the reply uses the same OrgResponse as
     * checkPhone.
     */
    @GET("/officetimeserver/hs/officetime/ConfirmPhoneByTelegram")
    fun checkPhoneViaTelegram(@Query("phone") pPhone: String, @Query("code") pCode: String): Observable<Response<OrgResponse>>

    /**
     * POST on Auth logs in; PATCH on the same path changes the password and PUT recovers it.
     */
    @POST("/officetimeserver/hs/officetime/Auth")
    fun auth(@Body body: AuthBody): Observable<Response<Organization>>

    @GET("/officetimeserver/hs/officetime/Org/{org_id}")
    fun getOrg(@Path("org_id") orgId: String): Observable<Response<OrganizationWithLockPassword>>

    /**
     * GET, POST and PATCH share the Org path and differ only by method and body type.
     */
    @POST("/officetimeserver/hs/officetime/Org/{org_id}")
    fun createOrg(@Path("org_id") orgId: String, @Body org: OrganizationWithConfirmation): Observable<Response<OrgResponse>>

    /**
     * updateOrg and patchOrg send the same PATCH. updateOrg sends a full Organization and discards
     * the reply as Void, while patchOrg sends an OrganizationPatch and reads an OrgResponse.
     */
    @PATCH("/officetimeserver/hs/officetime/Org/{org_id}")
    fun updateOrg(@Path("org_id") orgId: String, @Body org: Organization): Observable<Response<Void>>

    @PATCH("/officetimeserver/hs/officetime/Org/{org_id}")
    fun patchOrg(@Path("org_id") orgId: String, @Body org: OrganizationPatch): Observable<Response<OrgResponse>>

    @PATCH("/officetimeserver/hs/officetime/Auth")
    fun changePassword(@Body body: ChangePasswordBody): Observable<Response<OrgResponse>>

    @PUT("/officetimeserver/hs/officetime/Auth")
    fun recoveryPassword(@Body body: RecoveryPasswordBody): Observable<Response<OrgResponse>>

    @POST("/officetimeserver/hs/officetime/Fix")
    fun sendFix(@Body fix: Fix): Observable<Response<OrgResponse>>

    /**
     * period goes out as an integer query value alongside orgId.
     */
    @GET("/officetimeserver/hs/officetime/Fix")
    fun getFixes(@Query("orgId") orgId: String, @Query("period") period: Int): Observable<Response<Fixes>>

    /**
     * The same TPlans GET returns the whole list without orgId and a single License with it. The
     * reply type is fixed per method, so the caller must pick the one that matches the query.
     */
    @GET("/officetimeserver/hs/officetime/TPlans")
    fun getLicenses(): Observable<Response<ArrayList<License>>>

    @GET("/officetimeserver/hs/officetime/TPlans")
    fun getActiveLicense(@Query("orgId") orgId: String): Observable<Response<License>>

    @POST("/officetimeserver/hs/officetime/TPlans")
    fun setActiveLicense(@Body body: SetLicenseBody): Observable<Response<OrgResponse>>

    @GET("/officetimeserver/hs/officetime/Dep/{org_id}")
    fun getDepartments(@Path("org_id") orgId: String): Observable<Response<DepartmentsResponse>>

    @POST("/officetimeserver/hs/officetime/Dep/{org_id}")
    fun createDepartment(
        @Path("org_id") orgId: String,
        @Body department: Department
    ): Observable<Response<OrgResponse>>

    @PATCH("/officetimeserver/hs/officetime/Dep/{org_id}")
    fun updateDepartment(
        @Path("org_id") orgId: String,
        @Body department: Department
    ): Observable<Response<OrgResponse>>

    @HTTP(method = "DELETE", path = "/officetimeserver/hs/officetime/Dep/{org_id}", hasBody = true)
    fun deleteDepartment(
        @Path("org_id") orgId: String,
        @Body department: Department
    ): Observable<Response<OrgResponse>>

    @GET("/officetimeserver/hs/officetime/Pos/{org_id}")
    fun getRoles(@Path("org_id") orgId: String): Observable<Response<RoleResponse>>

    @POST("/officetimeserver/hs/officetime/Pos/{org_id}")
    fun createRole(@Path("org_id") orgId: String, @Body role: Role): Observable<Response<OrgResponse>>

    @PATCH("/officetimeserver/hs/officetime/Pos/{org_id}")
    fun updateRole(@Path("org_id") orgId: String, @Body role: Role): Observable<Response<OrgResponse>>

    @HTTP(method = "DELETE", path = "/officetimeserver/hs/officetime/Pos/{org_id}", hasBody = true)
    fun deleteRole(@Path("org_id") orgId: String, @Body role: Role): Observable<Response<OrgResponse>>

    @GET("/officetimeserver/hs/officetime/Per/{org_id}")
    fun getPersons(@Path("org_id") orgId: String): Observable<Response<PersonsResponse>>

    @POST("/officetimeserver/hs/officetime/Per/{org_id}")
    fun createPerson(@Path("org_id") orgId: String, @Body person: Person): Observable<Response<OrgResponse>>

    @PATCH("/officetimeserver/hs/officetime/Per/{org_id}")
    fun updatePerson(@Path("org_id") orgId: String, @Body person: Person): Observable<Response<OrgResponse>>

    /**
     * Same PATCH path as updatePerson, but with a ListPerson body covering several persons at
     * once; the reply is left untyped.
     */
    @PATCH("/officetimeserver/hs/officetime/Per/{org_id}")
    fun updatePersons(@Path("org_id") orgId: String, @Body persons: ListPerson): Observable<Response<Any>>

    @HTTP(method = "DELETE", path = "/officetimeserver/hs/officetime/Per/{org_id}", hasBody = true)
    fun deletePerson(@Path("org_id") orgId: String, @Body person: Person): Observable<Response<OrgResponse>>

    /**
     * Not tied to any organization, unlike most calls here.
     */
    @GET("/officetimeserver/hs/officetime/Ver")
    fun getActualVersionApp(): Observable<Response<ActualVersionResponse>>
}
