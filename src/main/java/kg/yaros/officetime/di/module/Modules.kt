/*
 * Declares three Koin modules that the app must load so components can resolve dependencies by
 * type: one app-wide value and a derived organization value, one instance per network API
 * interface, and the screen view models. Nothing here runs until a definition is first requested.
 */
package kg.yaros.officetime.di.module

import kg.yaros.officetime.api.AzureImageService
import kg.yaros.officetime.api.AzureService
import kg.yaros.officetime.api.ImageServerApi
import kg.yaros.officetime.api.PayService
import kg.yaros.officetime.api.YarosService
import kg.yaros.officetime.models.Office
import kg.yaros.officetime.network.AzureClient
import kg.yaros.officetime.network.ImageServerClient
import kg.yaros.officetime.network.PayClient
import kg.yaros.officetime.network.YarosClient
import kg.yaros.officetime.viewmodel.AuthViewModel
import kg.yaros.officetime.viewmodel.CheckPhoneViewModel
import kg.yaros.officetime.viewmodel.CreateOrgViewModel
import kg.yaros.officetime.viewmodel.DepartmentViewModel
import kg.yaros.officetime.viewmodel.FixViewModel
import kg.yaros.officetime.viewmodel.LicenseViewModel
import kg.yaros.officetime.viewmodel.LoaderViewModel
import kg.yaros.officetime.viewmodel.OfficeViewModel
import kg.yaros.officetime.viewmodel.OrganizationViewModel
import kg.yaros.officetime.viewmodel.PayViewModel
import kg.yaros.officetime.viewmodel.PersonViewModel
import kg.yaros.officetime.viewmodel.RoleViewModel
import kg.yaros.officetime.viewmodel.SearchPersonViewModel
import kg.yaros.officetime.viewmodel.TelegramViewModel

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val appModule = module {
    single { Office }
    // Each resolution builds a new OfficeViewModel and hands back whatever its orgLiveData holds
    // at that moment, so the result is a snapshot, not a live stream.
    factory { OfficeViewModel().orgLiveData.value }
}

val apiModule = module {
    single { ImageServerClient().imageServerClient.create(ImageServerApi::class.java) }
    // Definitions are keyed by type, so the two AzureClient calls can coexist because each creates
    // a different interface.
    single { AzureClient().getClient(true).create(AzureImageService::class.java) }
    single { AzureClient().getClient().create(AzureService::class.java) }
    single { YarosClient().client.create(YarosService::class.java) }
    single { PayClient().payClient.create(PayService::class.java) }
}

/**
 * Each view model is built with no injected arguments and scoped to the requesting owner's
 * lifecycle.
 */
val viewModelModule = module {
    viewModel { SearchPersonViewModel() }
    viewModel { OrganizationViewModel() }
    viewModel { DepartmentViewModel() }
    viewModel { CheckPhoneViewModel() }
    viewModel { CreateOrgViewModel() }
    viewModel { TelegramViewModel() }
    viewModel { LicenseViewModel() }
    viewModel { OfficeViewModel() }
    viewModel { LoaderViewModel() }
    viewModel { PersonViewModel() }
    viewModel { AuthViewModel() }
    viewModel { RoleViewModel() }
    viewModel { FixViewModel() }
    viewModel { PayViewModel() }
}
